// Stands in for the media picker library's picker result: whether an image was picked, and its file path.
package com.quexin.pickmedialib.result

class MediaPickerResult(val isPicked: Boolean, val path: String)
