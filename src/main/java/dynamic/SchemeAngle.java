package dynamic;

/** The second scheme callback that ShapeHelper implements; its one method kept its short name. */
public interface SchemeAngle {
    void e();
}
