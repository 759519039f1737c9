package app.core.led.event

/**
 * Sent once a marquee is saved.
 */
class MarqueeSavedEvent
