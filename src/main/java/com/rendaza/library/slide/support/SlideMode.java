package com.rendaza.library.slide.support;

/**
 * Which side slides in: the left one to the right, or the right one to the left.
 */
public enum SlideMode {
    /**
     * SlideSupportLayout keeps one of these as the open side; null there means closed.
     */
    LeftToRight, RightToLeft
}
