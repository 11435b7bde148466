/*
 * A screen for writing a notice, with an optional image, and submitting it through the presenter.
 * Tapping the photo starts a pick-and-crop, and the cropped bitmap is saved to a file and shown. A
 * token is then requested for that file; it arrives in callbackToken, which starts the upload. A
 * successful upload stores the image's URL in cardUrl, and btn_add sends that URL along with the
 * text and a flag from the r_ok radio button.
 */
package com.norrilia.app.xlyz.gui.tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.UpToken
import com.norrilia.app.xlyz.presenter.TourNoticeAddPresenter
import com.norrilia.app.xlyz.presenter.UpTokenPresenter
import com.norrilia.app.xlyz.presenter.impl.TourNoticeAddPresenterImpl
import com.norrilia.app.xlyz.presenter.impl.UpTokenPresenterImpl
import com.norrilia.app.xlyz.util.BitmapUtil
import com.norrilia.app.xlyz.util.Util
import com.norrilia.app.xlyz.view.TourNoticeAddView
import com.norrilia.app.xlyz.view.UpTokenView
import com.pizidea.imagepicker.AndroidImagePicker
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadOptions

class TourNoticeAddUI : BaseUI(), TourNoticeAddView, UpTokenView,AndroidImagePicker.OnImageCropCompleteListener {

    /**
     * Path of the most recently cropped image; upload callbacks compare against it to drop results
     * from an earlier pick.
     */
    var curPath: String? = null
    /**
     * Stays null until an upload of the current image succeeds, so submitting before then sends no
     * image.
     */
    var cardUrl: String? = null

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, TourNoticeAddUI::class.java)
        fun newIntent(context: Context,teamId:String): Intent = Intent(context, TourNoticeAddUI::class.java)
                .putExtra("teamId",teamId)
    }

    val presenter:TourNoticeAddPresenter by lazy { TourNoticeAddPresenterImpl(this) }

    val tokenPresenter: UpTokenPresenter by lazy { UpTokenPresenterImpl(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_tour_notice_add)
        findViewById<ImageView>(R.id.photo).setOnClickListener { AndroidImagePicker.getInstance().pickAndCrop(this, true, 512, this)}
        findViewById<TextView>(R.id.btn_add).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString()
            if (content.isEmpty()){
                Ty2Application.showToast("通知内容不能为空")
                return@setOnClickListener
            }
            // The teamId extra, set only by the second newIntent, selects the addNotice overload.
            // A checked r_ok sends "2"; otherwise "1" is sent.
            if (intent.hasExtra("teamId")){
                val teamId = intent.getStringExtra("teamId")
                presenter.addNotice(content,cardUrl,if (findViewById<RadioButton>(R.id.r_ok).isChecked) "2" else "1",teamId)
            }else{
                presenter.addNotice(content,cardUrl,if (findViewById<RadioButton>(R.id.r_ok).isChecked) "2" else "1")
            }
        }
    }

    override fun onImageCropComplete(bmp: Bitmap, ratio: Float) {
        // Cleared first, so a URL from a previous image is never submitted with the new one.
        cardUrl = null
        val path = BitmapUtil.saveBitmap(this,bmp)
        curPath = path
        ImageLoader.getInstance().displayImage("file://$path", findViewById<ImageView>(R.id.photo),Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS)
        tokenPresenter.getToken(path)
    }

    /**
     * Read by the upload's cancellation signal; onDestroy sets it so that an upload still running
     * is asked to stop.
     */
    var isCancelled = false

    override fun callbackToken(key: String, token: UpToken) {
        findViewById<ProgressBar>(R.id.upload_progress).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.upload_progress).progress = 0

        val uploadManager = Util.getUploadManager()
        // If the user picks another image before this upload finishes, curPath no longer equals
        // this captured path and the stale completion is ignored.
        val uploadPath = curPath
        // The progress handler scales percent by 10000, so a percent of 0.25 sets the bar to 2500.
        uploadManager.put(uploadPath, null, token.upToken, UpCompletionHandler { k, info, obj ->
            if (uploadPath != curPath) return@UpCompletionHandler
            // On success, the URL joins the RetrofitManager base URL, "uploads/" and the key from
            // the response; on failure the preview is cleared.
            if (info.isOK)
                cardUrl = "${com.wl.net.manmager.RetrofitManager.getInstance().baseUrl}uploads/${obj.getString("key")}"
            else
                findViewById<ImageView>(R.id.photo).setImageResource(0)
            findViewById<ProgressBar>(R.id.upload_progress).visibility = View.INVISIBLE
        }, UploadOptions(null, null, false, UpProgressHandler { key, percent -> findViewById<ProgressBar>(R.id.upload_progress).progress = (10000 * percent).toInt() }, UpCancellationSignal { isCancelled }))
    }

    override fun onDestroy() {
        isCancelled = true
        super.onDestroy()
    }

    override fun addSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
