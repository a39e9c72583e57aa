/*
 * Builds a frame-based animation from AnimationItem layers. Each layer has optional keyframed
 * tracks for position, rotation, width, height and alpha. advance() moves one shared frame counter
 * forward on a frameDelay timer and wraps to 0 when loop is set. draw, drawAt and paint then
 * render every layer that is active on that frame, scaled to a target size, and getPixels renders
 * the current frame into a new image. scaled() returns a copy that shares the items array and the
 * timing state but has its own fixedSize, which getWidth, getHeight and paint use instead of size.
 */
package unnamed;

public final class AnimatedImage extends Image implements Animated, ListItemRenderer {
    /**
     * Current frame index; setFrame keeps it within 0..frameCount inclusive.
     */
    private int frame;
    /**
     * -1 means timing has not started, which makes the first advance() show frame 0.
     */
    private long lastTime;
    int frameDelay;
    boolean loop;
    /**
     * Set only by scaled(); when non-null it replaces size for the reported dimensions and for
     * paint's scaling.
     */
    private Size fixedSize;
    public int frameCount;
    public AnimationItem[] items;
    public Size size;

    public AnimatedImage() {
        super(null);
        this.lastTime = -1L;
        this.frameDelay = 100;
        this.loop = true;
    }

    @Override
    public final void start() {
        // Does nothing when items is null and skips items that have no animation.
        if (this.items != null) {
            for (int i = 0; i < this.items.length; i++) {
                AnimationItem animationItem = this.items[i];
                if (animationItem.animation != null) {
                    animationItem.animation.start();
                }
            }
        }
    }

    @Override
    public final void stop() {
        if (this.items != null) {
            for (int i = 0; i < this.items.length; i++) {
                AnimationItem animationItem = this.items[i];
                if (animationItem.animation != null) {
                    animationItem.animation.stop();
                }
            }
        }
    }

    @Override
    public final int[] getPixels() {
        // Renders into an off-screen image of the reported size; drawAt scales from size to that
        // rect, so a scaled copy returns pixels at fixedSize.
        Image canvas = Image.create(getWidth(), getHeight());
        drawAt(canvas.getGraphics(), new Rect(0, 0, getWidth(), getHeight()));
        return canvas.getPixels();
    }

    @Override
    public final int[] getData() {
        return getPixels();
    }

    @Override
    public final void setFrame(int frame) {
        // frameCount is itself a valid index, so there are frameCount+1 frames. Out-of-range
        // requests are ignored and do not reset the timer.
        if (frame < 0 || frame > this.frameCount) {
            return;
        }
        this.frame = frame;
        this.lastTime = System.currentTimeMillis();
    }

    @Override
    public final boolean isAnimated() {
        return true;
    }

    @Override
    public final boolean advance() {
        // On the first call it starts timing, shows frame 0 and returns true so the caller
        // repaints.
        if (this.lastTime < 0) {
            this.lastTime = System.currentTimeMillis();
            setFrame(0);
            return true;
        }
        long now = System.currentTimeMillis();
        // Example: frameDelay 100 and last change at t=1000; a call at 1050 returns false, and a
        // call at 1100 moves on.
        if (now - this.lastTime < this.frameDelay) {
            return false;
        }
        int next = this.frame + 1;
        this.lastTime = now;
        // Past the last frame without loop it stays put and returns false; lastTime was already
        // updated, so each such call restarts the delay.
        if (next > this.frameCount) {
            if (!this.loop) {
                return false;
            }
            next = 0;
        }
        setFrame(next);
        return true;
    }

    public final void draw(Graphics graphics) {
        drawAt(graphics, null);
    }

    public final void drawAt(Graphics graphics, Rect rect) {
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        // Factors map item coordinates, expressed in size, onto rect; a null rect draws at natural
        // size. Example: size 100x50 and rect 200x100 give 2.0 and 2.0.
        if (rect != null) {
            scaleX = (float) rect.size.width / this.size.width;
            scaleY = (float) rect.size.height / this.size.height;
        }
        drawLayers(graphics, scaleX, scaleY);
    }

    private void drawLayers(Graphics graphics, float scaleX, float scaleY) {
        int endFrame;
        int angle;
        for (int i = 0; i < this.items.length; i++) {
            int startFrame = this.items[i].startFrame;
            // A negative startFrame or endFrame leaves that side open; both bounds are inclusive.
            if ((startFrame < 0 || startFrame <= this.frame) && ((endFrame = this.items[i].endFrame) < 0 || endFrame >= this.frame)) {
                AnimationItem animationItem = this.items[i];
                // Every track is moved to the current frame before any of its values is read.
                animationItem.x.seek(this.frame);
                animationItem.y.seek(this.frame);
                AnimationItem.applyFrame(animationItem.rotation, this.frame);
                AnimationItem.applyFrame(animationItem.width, this.frame);
                AnimationItem.applyFrame(animationItem.height, this.frame);
                AnimationItem.applyFrame(animationItem.alpha, this.frame);
                // With no alpha track the layer is fully opaque; a layer with alpha 0 or no image
                // is skipped.
                int alpha = animationItem.alpha == null ? 255 : animationItem.alpha.getValue();
                if (alpha != 0 && animationItem.getImage() != null) {
                    int width = (int) ((animationItem.width == null ? animationItem.getImage() != null ? animationItem.getImage().getWidth() : 20 : animationItem.width.getValue()) * scaleX);
                    int height = (int) ((animationItem.height == null ? animationItem.getImage() != null ? animationItem.getImage().getHeight() : 20 : animationItem.height.getValue()) * scaleY);
                    // Layers scaled to zero or negative size are not drawn.
                    if (height > 0 && width > 0) {
                        Image scaled = animationItem.getImage().scaled(width, height);
                        if (alpha != 255) {
                            byte alphaByte = (byte) alpha;
                            int scaledWidth = scaled.getWidth();
                            int scaledHeight = scaled.getHeight();
                            int pixelCount = scaledWidth * scaledHeight;
                            int[] pixels = scaled.getPixels();
                            // The layer alpha is placed in the top byte and given to fully opaque
                            // pixels.
                            int alphaBits = (alphaByte << 24) & 0xFF000000;
                            float alphaScale = (alphaByte & 255) / 255.0f;
                            for (int p = 0; p < pixelCount; p++) {
                                // Fully transparent pixels stay as they are; partly transparent
                                // ones have their alpha multiplied by alpha/255. Example: layer
                                // alpha 128 and pixel alpha 200 give (int)(200*0.502) = 100.
                                if (pixels[p] >>> 24 != 0) {
                                    if (pixels[p] >>> 24 == 255) {
                                        pixels[p] = (pixels[p] & 0xFFFFFF) | alphaBits;
                                    } else {
                                        pixels[p] = (pixels[p] & 0xFFFFFF) | ((int) ((pixels[p] >>> 24) * alphaScale) << 24 & 0xFF000000);
                                    }
                                }
                            }
                            // Marked as non-premultiplied because the colour channels were left
                            // unchanged.
                            scaled = new Image(pixels, scaledWidth, scaledHeight);
                            scaled.hasAlpha = true;
                            scaled.premultiplied = false;
                        }
                        if (animationItem.rotation == null) {
                            angle = 0;
                        } else {
                            angle = animationItem.rotation.getValue();
                        }
                        // Rotation is applied after scaling and alpha; an angle of zero skips it.
                        Image rotated = angle != 0 ? scaled.rotated(angle) : scaled;
                        // Position comes from the x and y tracks, scaled by the same factors as
                        // the size.
                        graphics.drawImage(rotated, (int) (animationItem.x.getValue() * scaleX), (int) (animationItem.y.getValue() * scaleY));
                    }
                }
            }
        }
    }

    @Override
    protected final void paint(Graphics graphics, Object obj, int x, int y) {
        // Drawing happens relative to (x, y), and the translation is undone afterwards so later
        // painting on the same Graphics is not shifted.
        graphics.translate(x, y);
        if (this.fixedSize != null) {
            // With fixedSize the layers are scaled from size to fixedSize; otherwise they draw at
            // natural size.
            drawLayers(graphics, (float) this.fixedSize.width / this.size.width, (float) this.fixedSize.height / this.size.height);
        } else {
            drawAt(graphics, null);
        }
        graphics.translate(-x, -y);
    }

    @Override
    public final int getWidth() {
        return this.fixedSize != null ? this.fixedSize.width : this.size.width;
    }

    @Override
    public final int getHeight() {
        return this.fixedSize != null ? this.fixedSize.height : this.size.height;
    }

    @Override
    public final Image scaled(int width, int height) {
        // The copy shares the items array, and so the same track objects, and starts from this
        // frame and timer; after that its frame and timer advance separately.
        AnimatedImage animatedImage = new AnimatedImage();
        animatedImage.frameDelay = this.frameDelay;
        animatedImage.loop = this.loop;
        animatedImage.items = this.items;
        animatedImage.lastTime = this.lastTime;
        animatedImage.frameCount = this.frameCount;
        animatedImage.size = this.size;
        animatedImage.frame = this.frame;
        animatedImage.fixedSize = new Size(width, height);
        return animatedImage;
    }
}
