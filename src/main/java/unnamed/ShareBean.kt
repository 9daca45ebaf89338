/*
 * Holds a QR code string as a data class.
 */
package unnamed

data class ShareBean(val qrCode: String)
