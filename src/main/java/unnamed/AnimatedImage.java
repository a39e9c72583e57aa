package unnamed;

/**
 * Composite image made of layered AnimationItems, each shown over a frame range. fixedSize, when
 * set, overrides the natural size and scales every layer to fit it.
 */
public final class AnimatedImage extends Image implements Animated, ListItemRenderer {
    private int frame;
    private long lastTime;
    int frameDelay;
    boolean loop;
    private Size fixedSize;
    public int frameCount;
    public AnimationItem[] items;
    public Size size;

    public AnimatedImage() {
        super(null);
        // A negative lastTime marks "not yet started"; the first advance() shows frame 0 instead
        // of measuring elapsed time.
        this.lastTime = -1L;
        this.frameDelay = 100;
        this.loop = true;
    }

    @Override
    public final void start() {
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
        Image create = Image.create(getWidth(), getHeight());
        drawAt(create.getGraphics(), new Rect(0, 0, getWidth(), getHeight()));
        return create.getPixels();
    }

    @Override
    public final int[] getData() {
        return getPixels();
    }

    @Override
    public final void setFrame(int i) {
        // Indices outside 0..frameCount (inclusive at both ends) are ignored; the frame and its
        // timestamp stay unchanged.
        if (i < 0 || i > this.frameCount) {
            return;
        }
        this.frame = i;
        this.lastTime = System.currentTimeMillis();
    }

    @Override
    public final boolean isAnimated() {
        return true;
    }

    @Override
    public final boolean advance() {
        if (this.lastTime < 0) {
            this.lastTime = System.currentTimeMillis();
            setFrame(0);
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing changes until at least frameDelay milliseconds have passed since the last frame
        // change.
        if (currentTimeMillis - this.lastTime < this.frameDelay) {
            return false;
        }
        int i = this.frame + 1;
        this.lastTime = currentTimeMillis;
        if (i > this.frameCount) {
            if (!this.loop) {
                return false;
            }
            i = 0;
        }
        setFrame(i);
        return true;
    }

    public final void draw(Graphics graphics) {
        drawAt(graphics, null);
    }

    /**
     * Only the rect's size is used, as a scale against the natural size; its x and y are not
     * applied. A null rect draws at 1:1.
     */
    public final void drawAt(Graphics graphics, Rect rect) {
        float f = 1.0f;
        float f2 = 1.0f;
        if (rect != null) {
            f = (float) rect.size.width / this.size.width;
            f2 = (float) rect.size.height / this.size.height;
        }
        drawLayers(graphics, f, f2);
    }

    private void drawLayers(Graphics graphics, float f, float f2) {
        int i2;
        int colorModAlpha;
        for (int i3 = 0; i3 < this.items.length; i3++) {
            int i4 = this.items[i3].startFrame;
            // A negative startFrame or endFrame leaves that side of the range open, so -1/-1 shows
            // a layer on every frame.
            if ((i4 < 0 || i4 <= this.frame) && ((i2 = this.items[i3].endFrame) < 0 || i2 >= this.frame)) {
                AnimationItem animationItem = this.items[i3];
                int i5 = this.frame;
                animationItem.x.seek(i5);
                animationItem.y.seek(i5);
                AnimationItem.applyFrame(animationItem.rotation, i5);
                AnimationItem.applyFrame(animationItem.width, i5);
                AnimationItem.applyFrame(animationItem.height, i5);
                AnimationItem.applyFrame(animationItem.alpha, i5);
                // A missing alpha track means fully opaque. At 0 the layer is skipped, and at 255
                // the scaled image is drawn unchanged.
                int colorModAlpha2 = animationItem.alpha == null ? 255 : animationItem.alpha.getValue();
                if (colorModAlpha2 != 0 && animationItem.getImage() != null) {
                    // Without a width or height track, the layer's image size is used.
                    int value = (int) ((animationItem.width == null ? animationItem.getImage() != null ? animationItem.getImage().getWidth() : 20 : animationItem.width.getValue()) * f);
                    int value2 = (int) ((animationItem.height == null ? animationItem.getImage() != null ? animationItem.getImage().getHeight() : 20 : animationItem.height.getValue()) * f2);
                    if (value2 > 0 && value > 0) {
                        Image scaled = animationItem.getImage().scaled(value, value2);
                        if (colorModAlpha2 != 255) {
                            byte b = (byte) colorModAlpha2;
                            Image image = scaled;
                            int width = image.getWidth();
                            int height = image.getHeight();
                            int i6 = width * height;
                            int[] pixels = image.getPixels();
                            // Fully opaque pixels take the layer alpha directly. Partly
                            // transparent ones are scaled by it, e.g. pixel alpha 200 at layer
                            // alpha 128 gives (int)(200 * 128/255) = 100. Fully transparent pixels
                            // stay at 0.
                            int i7 = (b << 24) & (-16777216);
                            float f3 = (b & 255) / 255.0f;
                            for (int i8 = 0; i8 < i6; i8++) {
                                if (pixels[i8] >>> 24 != 0) {
                                    if (pixels[i8] >>> 24 == 255) {
                                        pixels[i8] = (pixels[i8] & 16777215) | i7;
                                    } else {
                                        pixels[i8] = (pixels[i8] & 16777215) | (((int) ((pixels[i8] >>> 24) * f3)) << 24 & (-16777216));
                                    }
                                }
                            }
                            scaled = new Image(pixels, width, height);
                            scaled.hasAlpha = true;
                            // Alpha is stored straight in the top byte and the colour bytes are
                            // kept as they were, so the new image is marked as not premultiplied.
                            scaled.premultiplied = false;
                        }
                        if (animationItem.rotation == null) {
                            colorModAlpha = 0;
                        } else {
                            colorModAlpha = animationItem.rotation.getValue();
                        }
                        // Rotation is skipped when the angle is 0 or there is no rotation track.
                        Image rotated = colorModAlpha != 0 ? scaled.rotated(colorModAlpha) : scaled;
                        graphics.drawImage(rotated, (int) (animationItem.x.getValue() * f), (int) (animationItem.y.getValue() * f2));
                    }
                }
            }
        }
    }

    @Override
    protected final void paint(Graphics graphics, Object obj, int i, int i2) {
        // Drawing happens relative to (i, i2), and the translation is undone afterwards so later
        // painting on the same Graphics is not shifted.
        graphics.translate(i, i2);
        if (this.fixedSize != null) {
            drawLayers(graphics, (float) this.fixedSize.width / this.size.width, (float) this.fixedSize.height / this.size.height);
        } else {
            drawAt(graphics, null);
        }
        graphics.translate(-i, -i2);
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
    public final Image scaled(int i, int i2) {
        AnimatedImage animatedImage = new AnimatedImage();
        animatedImage.frameDelay = this.frameDelay;
        animatedImage.loop = this.loop;
        animatedImage.items = this.items;
        animatedImage.lastTime = this.lastTime;
        animatedImage.frameCount = this.frameCount;
        animatedImage.size = this.size;
        animatedImage.frame = this.frame;
        animatedImage.fixedSize = new Size(i, i2);
        return animatedImage;
    }
}
