/*
 * Lets the user crop an image file full screen and writes the result back to that same file.
 * onCreate rewrites the file named by ARG_IMAGE_PATH as a JPEG of the bitmap BitmapHelper returns
 * and hands that bitmap to the CropLayout. On a successful crop it overwrites the file again and
 * returns its path under the same key with RESULT_OK. Callers build the launching intent with
 * newIntent.
 */
package me.dravezo.profile.presentation.edit.popup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.takusemba.cropme.CropLayout
import com.takusemba.cropme.OnCropListener

import java.io.File
import java.io.FileOutputStream

import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.BitmapHelper
import me.dravezo.profile.R

class AvatarCropActivity : AppCompatActivity() {
    private lateinit var cropView: CropLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_avatar_crop)
        cropView = findViewById(R.id.cropView)

        // The path extra is required; without it the non-null assertion throws and the activity
        // does not start.
        val imagePath = intent.getStringExtra(ARG_IMAGE_PATH)!!
        val file = File(imagePath)
        val bitmap = BitmapHelper.screenBitmap(file, 1280, 1280)

        // Overwrite the source file with the downscaled image
        try {
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
                out.flush()
            }
        } catch (e: Exception) {
            Toast.makeText(this, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show()
            finish()
        }

        // Posted to the view's message queue, so setBitmap runs after onCreate returns rather than
        // during it.
        cropView.post { cropView.setBitmap(bitmap) }
        cropView.addOnCropListener(object : OnCropListener {
            override fun onFailure(e: Exception) {
                e.printStackTrace()
                Toast.makeText(this@AvatarCropActivity, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(bitmap: Bitmap) {
                // The crop overwrites the same file at quality 100, so the returned path points at
                // the cropped image, not the original.
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
                setResult(Activity.RESULT_OK, Intent().putExtra(ARG_IMAGE_PATH, file.path))
                finish()
            }
        })
        findViewById<View>(R.id.cancelBtn).setDebounceClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        findViewById<View>(R.id.saveBtn).setDebounceClickListener {
            // Cropping only starts when the image still covers the frame; otherwise a toast is
            // shown and the activity stays open.
            if (!cropView.isOffFrame()) {
                cropView.crop()
            } else {
                Toast.makeText(this, R.string.error_image_is_off_of_frame, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Fullscreen is requested again each time the window regains focus.
        if (hasFocus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    companion object {
        const val ARG_IMAGE_PATH = "imagePath"

        fun newIntent(context: Context, imageFile: File): Intent {
            return Intent(context, AvatarCropActivity::class.java)
                .putExtra(ARG_IMAGE_PATH, imageFile.absolutePath)
        }
    }
}
