/*
 * Implements an Android screen where a user applies as a guide by entering a name and a
 * certificate number and attaching up to three card photos. Tapping a photo records its slot in
 * curPic and calls pick. The picker returns a cropped bitmap to onImageCropComplete, which saves
 * it to curPath and asks the token presenter for an upload token keyed by the slot. callbackToken
 * then uploads the file at curPath and stores the resulting URL in that slot's cardUrl field. The
 * OK button checks the fields, joins the stored URLs and sends them through applyGuide, or through
 * guideRegister when the screen was opened with a phone number.
 */
package com.norrilia.app.xlyz.gui.my

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.UpToken
import com.norrilia.app.xlyz.model.UserInfo
import com.norrilia.app.xlyz.presenter.ApplyGuidePresenter
import com.norrilia.app.xlyz.presenter.UpTokenPresenter
import com.norrilia.app.xlyz.presenter.impl.ApplyGuidePresenterImpl
import com.norrilia.app.xlyz.presenter.impl.UpTokenPresenterImpl
import com.norrilia.app.xlyz.util.BitmapUtil
import com.norrilia.app.xlyz.util.Util
import com.norrilia.app.xlyz.view.ApplyGuideView
import com.norrilia.app.xlyz.view.UpTokenView
import com.pizidea.imagepicker.AndroidImagePicker
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadOptions

import java.io.Serializable

import kotlinx.android.synthetic.main.ui_apply_guide.*

import org.json.JSONObject

class ApplyGuideUI : BaseUI(), ApplyGuideView, UpTokenView, AndroidImagePicker.OnImageCropCompleteListener {
    val tokenPresenter: UpTokenPresenter by lazy { UpTokenPresenterImpl(this) }
    val applyPresenter: ApplyGuidePresenter by lazy { ApplyGuidePresenterImpl(this) }
    /**
     * Holds the path of the most recently saved crop. callbackToken reads it only when the token
     * arrives, so it uploads whichever file was saved last.
     */
    var curPath: String? = null
    /**
     * Holds the remote URL for each photo slot. A slot is null when no photo is set or while a new
     * photo is still uploading, and submit counts only the non-null slots.
     */
    var cardUrl1: String? = null
    var cardUrl2: String? = null
    var cardUrl3: String? = null
    /**
     * Holds the slot index, 0 to 2, that a photo click listener sets before calling pick. It
     * selects the preview view and becomes the token key.
     */
    var curPic: Int = 0

    /**
     * On API 23 and above, a missing camera permission triggers a request with code 215, and
     * picking resumes in onRequestPermissionsResult. In every other case the picker opens at once.
     */
    fun pick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 215)
            } else {
                AndroidImagePicker.getInstance().pickAndCrop(this, true, 512, this)
            }
        } else {
            AndroidImagePicker.getInstance().pickAndCrop(this, true, 512, this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Uses the same request code that pick sends, so a grant here continues the same pick.
            215 -> {
                // An interrupted permission request delivers no results
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AndroidImagePicker.getInstance().pickAndCrop(this, true, 512, this)
                } else {
                    Ty2Application.showToast(getString(R.string.need_permission))
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_apply_guide)

        photo.setOnClickListener {
            curPic = 0;
            pick()
        }
        photo2.setOnClickListener {
            curPic = 1;
            pick()
        }
        photo3.setOnClickListener {
            curPic = 2;
            pick()
        }

        // Prefills the form when editing an existing profile. document_photo is split on commas
        // and its first three entries fill the slots in order. For example, "a,b" fills slots 0
        // and 1 and leaves slot 2 null, and any fourth entry is ignored.
        if (intent.hasExtra("data")) {
            val info: UserInfo = intent.getSerializableExtra("data") as UserInfo
            et_name.setText(info.full_name)
            et_code.setText(info.guide_card_number)
            val im = info.document_photo?.split(",")
            if (im != null) {
                if (im!!.size > 0) {
                    cardUrl1 = im!![0]
                    ImageLoader.getInstance().displayImage(cardUrl1, photo, Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS)
                }
                if (im!!.size > 1) {
                    cardUrl2 = im!![1]
                    ImageLoader.getInstance().displayImage(cardUrl2, photo2, Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS)
                }
                if (im!!.size > 2) {
                    cardUrl3 = im!![2]
                    ImageLoader.getInstance().displayImage(cardUrl3, photo3, Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS)
                }
            }
        }

        // Checks the name (at least 2 characters), then the number (non-empty), then requires at
        // least one uploaded photo. The first check that fails shows a toast and stops the submit.
        btn_ok.setOnClickListener {
            val name = et_name.text.toString()
            if (name.length < 2) {
                Ty2Application.showToast("姓名至少2个字符")
                return@setOnClickListener
            }

            val code = et_code.text.toString()
            if (code.length == 0) {
                Ty2Application.showToast("证件号码不能为空")
                return@setOnClickListener
            }

            if (cardUrl1 == null && cardUrl2 == null && cardUrl3 == null) {
                Ty2Application.showToast("证件不能为空")
                return@setOnClickListener
            }
            // Joins the non-null URLs with a comma placed only between entries. For example, with
            // only slots 0 and 2 set, cards becomes "u1,u3".
            var cards = ""
            if (cardUrl1 != null) {
                cards = cardUrl1!!
            }
            if (cardUrl2 != null) {
                if (cards.length > 0) cards += ","
                cards += cardUrl2!!
            }
            if (cardUrl3 != null) {
                if (cards.length > 0) cards += ","
                cards += cardUrl3!!
            }
            // The phone and password extras come from the third newIntent overload and select the
            // registration request instead of the application request.
            if (intent.hasExtra("phone")) {
                val phone = intent.getStringExtra("phone")
                val password = intent.getStringExtra("password")
                applyPresenter.guideRegister(phone, password, name, code, cards)
            } else {
                applyPresenter.applyGuide(name, code, cards)
            }
        }
    }

    /**
     * Clears the slot's old URL before the upload starts, so a submit made before the upload
     * completes treats this slot as empty.
     */
    override fun onImageCropComplete(bmp: Bitmap, ratio: Float) {
        curPath = BitmapUtil.saveBitmap(this, bmp);
        if (curPic == 0) {
            cardUrl1 = null
            ImageLoader.getInstance().displayImage("file://" + curPath, photo, Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS)
        } else if (curPic == 1) {
            cardUrl2 = null
            ImageLoader.getInstance().displayImage("file://" + curPath, photo2, Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS)
        } else if (curPic == 2) {
            cardUrl3 = null
            ImageLoader.getInstance().displayImage("file://" + curPath, photo3, Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS)
        }
        // The picture slot index is passed as the token key and comes back in callbackToken
        tokenPresenter.getToken(curPic.toString());
    }

    /**
     * Maps the key echoed back from getToken to a slot's progress bar. Any other key returns
     * without uploading.
     */
    override fun callbackToken(key: String, token: UpToken) {
        val bar: ProgressBar
        if (key == "0") {
            bar = upload_progress
        } else if (key == "1") {
            bar = upload_progress2
        } else if (key == "2") {
            bar = upload_progress3
        } else {
            return
        }

        bar.setVisibility(View.VISIBLE)
        bar.setProgress(0)

        // Passes a null key to put, so the stored key is read from the upload response instead of
        // being chosen here.
        Util.getUploadManager().put(curPath, null, token.upToken, object : UpCompletionHandler {
            override fun complete(upKey: String?, info: ResponseInfo, response: JSONObject?) {
                if (info.isOK) {
                    // Builds the public URL from the Retrofit base URL plus "uploads/" plus the
                    // key that the response returns.
                    val url = com.wl.net.manmager.RetrofitManager.getInstance().baseUrl + "uploads/" + response!!.getString("key");
                    if (key == "0") {
                        cardUrl1 = url;
                    } else if (key == "1") {
                        cardUrl2 = url;
                    } else if (key == "2") {
                        cardUrl3 = url;
                    }
                } else {
                    // A failed upload clears that slot's preview and leaves its URL null, so the
                    // photo must be picked again.
                    if (key == "0") {
                        photo.setImageResource(0);
                    } else if (key == "1") {
                        photo2.setImageResource(0);
                    } else if (key == "2") {
                        photo3.setImageResource(0);
                    }
                }
                bar.setVisibility(View.INVISIBLE);
            }
        }, UploadOptions(null, null, false, object : UpProgressHandler {
            override fun progress(upKey: String?, percent: Double) {
                // Scales the upload fraction by 10000. For example, 0.25 sets the progress to
                // 2500.
                bar.setProgress((10000 * percent).toInt());
            }
        }, object : UpCancellationSignal {
            // The upload manager polls this flag to decide whether to cancel, and onDestroy sets
            // it to true.
            override fun isCancelled(): Boolean {
                return this@ApplyGuideUI.isCancelled
            }
        }));
    }

    /**
     * Becomes true once the activity is destroyed, so uploads still running stop through the
     * cancellation signal.
     */
    var isCancelled = false;
    override fun onDestroy() {
        isCancelled = true;
        super.onDestroy()
    }

    /**
     * Returns RESULT_OK only in the registration flow. In both flows the screen then closes.
     */
    override fun submitSuccess() {
        if (intent.hasExtra("phone")) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    /**
     * Each overload opens the screen in a different mode: a blank application, editing an existing
     * UserInfo, or registration with a phone number and password.
     */
    companion object {
        fun newIntent(context: Context) = Intent(context, ApplyGuideUI::class.java)
        fun newIntent(context: Context, userInfo: UserInfo) = Intent(context, ApplyGuideUI::class.java).putExtra("data", userInfo as Serializable)
        fun newIntent(context: Context, phone: String, password: String) = newIntent(context).putExtra("phone", phone).putExtra("password", password)
    }
}
