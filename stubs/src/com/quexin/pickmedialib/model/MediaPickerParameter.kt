// Stands in for the media picker library's com.quexin.pickmedialib.model.MediaPickerParameter: the
// options given when the image picker is launched.
package com.quexin.pickmedialib.model

import android.graphics.Color

class MediaPickerParameter {
    /** Background colour asked for the picker screen. */
    var backgroundColor: Int = Color.WHITE
}
