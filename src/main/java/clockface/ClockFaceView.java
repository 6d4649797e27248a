package clockface;

/**
 * The screen that shows the clock faces (ClockFacePickerActivity).
 */
public interface ClockFaceView {
}
