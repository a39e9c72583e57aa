package unnamed;

/**
 * One layer of an AnimatedImage: an image shown from startFrame to endFrame, placed, sized,
 * turned and faded by value tracks over the frames.
 */
public class AnimationItem {
    public Image animation;
    public int startFrame;
    public int endFrame;
    public Track x;
    public Track y;
    public Track rotation;
    public Track width;
    public Track height;
    public Track alpha;

    static void applyFrame(Track track, int frame) {
        if (track != null) {
            track.seek(frame);
        }
    }

    public Image getImage() {
        return animation;
    }

    /**
     * A value over the frames: keyframes (ascending frames) with linear interpolation between
     * them; before the first or after the last keyframe the value holds.
     */
    public static class Track {
        private final int[] frames;
        private final int[] values;
        private int value;

        public Track(int[] frames, int[] values) {
            this.frames = frames;
            this.values = values;
            this.value = values[0];
        }

        public void seek(int frame) {
            int i = 0;
            while (i < frames.length - 1 && frames[i + 1] <= frame) {
                i++;
            }
            if (frame <= frames[i] || i == frames.length - 1) {
                value = values[i];
                return;
            }
            value = values[i] + (values[i + 1] - values[i]) * (frame - frames[i]) / (frames[i + 1] - frames[i]);
        }

        public int getValue() {
            return value;
        }
    }
}
