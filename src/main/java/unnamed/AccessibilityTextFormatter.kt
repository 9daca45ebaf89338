package unnamed

/**
 * The text formatter AccessibilityTextFormatterFactory makes for accessibility announcements.
 */
class AccessibilityTextFormatter
