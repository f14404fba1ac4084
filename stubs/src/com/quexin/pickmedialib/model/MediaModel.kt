// Stands in for the media picker library's com.quexin.pickmedialib.model.MediaModel: one local image file.
package com.quexin.pickmedialib.model

class MediaModel(val path: String)
