/*
 * Shows the launching intent's showmsg_title and showmsg_message extras as an alert dialog's title
 * and text, adding an image decoded from showmsg_thumb_data.
 */
package cn.lanvobex.shell

import android.app.Activity
import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView

class ShowFromWXActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        val title = intent.getStringExtra("showmsg_title")
        val message = intent.getStringExtra("showmsg_message")
        val thumbData = intent.getByteArrayExtra("showmsg_thumb_data")

        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        // Null and zero-length arrays both skip the image; bytes BitmapFactory cannot decode give
        // a null bitmap and an empty view.
        if (thumbData?.isNotEmpty() == true) {
            val view = ImageView(this)
            val bitmap = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.size)
            view.setImageBitmap(bitmap)

            builder.setView(view)
        }
        builder.show()
    }
}
