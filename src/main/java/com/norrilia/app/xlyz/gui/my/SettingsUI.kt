/*
 * Settings screen offering an upgrade check, password change, cache clearing, an about page and
 * logout, each as a click listener set in onCreate. The two destructive actions first ask for
 * confirmation. Login state is read once from the Hawk key U.Info.Id, which decides whether logout
 * and password change are shown. Logout clears that key and broadcasts the new status over RxBus.
 */
package com.norrilia.app.xlyz.gui.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AlertDialog
import android.view.View

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.AboutUI
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.gui.MainUI
import com.norrilia.app.xlyz.model.CacheEntity
import com.norrilia.app.xlyz.util.RxBus
import com.orhanobut.hawk.Hawk

import cn.jpush.android.api.JPushInterface

import com.tencent.bugly.beta.Beta
import com.lzy.okserver.download.DownloadManager
import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.ui_settings.*

import java.io.File

class SettingsUI : BaseUI() {

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, SettingsUI::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_settings)
        btn_update.setOnClickListener {
            Beta.checkUpgrade()
        }
        btn_update.setContent("当前版本：v2.2.3")
        btn_pass.setOnClickListener {
            startActivity(PassUI.newIntent(this))
        }
        btn_clear.setOnClickListener {
            AlertDialog.Builder(this)
                    .setTitle("系统提示")
                    .setMessage("确认删除所有缓存(包括下载)？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", { dialog, which ->
                        DownloadManager.getInstance().removeAllTask()
                        // Cache files live in ty/S under external storage. The folder is created
                        // if it is missing, so the directory check passes, and each direct entry
                        // in it is deleted.
                        val sdPath = Environment.getExternalStorageDirectory()
                        val des = sdPath.path + "/" + "ty"
                        val file = File(des, "S")
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        if (file.isDirectory) {
                            val files = file.listFiles()
                            for(item in files){
                                item.delete()
                            }
                        }
                        // Besides the files, all CacheEntity rows and the image loader's disk
                        // cache are cleared before the success toast.
                        Ty2Application.getLiteOrmInstance().deleteAll(CacheEntity::class.java)
                        ImageLoader.getInstance().clearDiskCache()
                        Ty2Application.showToast("删除成功")
                    })
                    .create().show()
        }
        btn_about.setOnClickListener {
            startActivity(Intent(this, AboutUI::class.java))
        }

        // This is checked only when the screen is created, so a login made while the screen is
        // open is not reflected.
        if(Hawk.contains("U.Info.Id")){
            btn_logout.visibility = View.VISIBLE
            btn_logout.setOnClickListener {
                AlertDialog.Builder(this)
                        .setTitle("系统提示")
                        .setMessage("确认退出登录？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", { dialog, which ->
                            Hawk.delete("U.Info.Id")
                            // All three stored user keys are removed and the push alias is
                            // deleted. LOGIN_STATUS false is posted so listeners can update before
                            // this screen closes.
                            Hawk.delete("U.Info.Type")
                            Hawk.delete("U.Info")
                            JPushInterface.deleteAlias(this, 0)
                            RxBus.get().post(MainUI.LOGIN_STATUS, false)
                            finish()
                        })
                        .create().show()
            }
        }else{
            // Without a stored user id there is no account to log out of or to change a password
            // for.
            btn_logout.visibility = View.GONE
            btn_pass.visibility = View.GONE
        }

    }
}
