// Stand-in for the FlipView library's over-flip effect setting.
package se.emilsjolander.flipview;

public enum OverFlipMode {
    GLOW
}
