/*
 * Shows either a crop view or a plain image view over a camera frame or stored image, and returns
 * the user's choice to the caller. onCreate reads the mode and CalibEntity from the intent, sets
 * the title, and picks which view is visible. It also builds a 640x480 camera view when the base
 * class says a camera is needed. onResume starts that camera and calls loadBitmap, which sizes the
 * visible view, fetches a bitmap through bitmap() and, in calibration mode, places the entity's
 * rectangle on the crop view. confirm finishes with RESULT_OK, returning the entity or a captured
 * bitmap wrapped in a BitmapBinder.
 */
package com.ixsalia.setting.scale.communication

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.ai.view.AiCameraView
import com.ixsalia.sapphire.R
import com.ixsalia.setting.scale.util.BitmapBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.floor

class CalibrationSettingsActivity : AIActivity() {

    /**
     * OPERATION_MODE, CALIB_ENTITY and TAKE_BITMAP are the extra keys used below;
     * isCalibrationType compares typeMode with the literal 0, which equals CALIBRATION_TYPE.
     */
    companion object {
        const val CALIBRATION_TYPE: Int = 0
        const val CALIB_ENTITY: String = "calib_entity"
        const val CAMERA_MODE: Int = 1
        const val OPERATION_MODE: String = "operation_mode"
        const val TAKE_BITMAP: String = "take_bitmap"
    }

    /**
     * Read from the CALIB_ENTITY extra in initIntentData and put back into the result intent by
     * confirm in both modes.
     */
    var calibEntity: CalibEntity? = null

    private var surfaceView: AiCameraView? = null

    /**
     * 0 selects calibration mode with the crop view; any other value shows the plain image view
     * instead.
     */
    var typeMode: Int = 0

    override fun getFirstPicturesTimes(): Int {
        return 6
    }

    override fun getChildName(): String {
        return "CalibrationSettingsActivity"
    }

    override fun loadBitmap() {
        if (isCalibrationType()) {
            // The crop view is resized to the base class's width and height before its bitmap and
            // crop rectangle are set.
            var layoutParams: ViewGroup.LayoutParams = findViewById<CorpToView>(R.id.corp_to_view).getLayoutParams()
            layoutParams.width = width
            layoutParams.height = height
            findViewById<CorpToView>(R.id.corp_to_view).setLayoutParams(layoutParams)
            launch {
                val it = bitmap()
                if (it != null) {
                    findViewById<CorpToView>(R.id.corp_to_view).setBitmap(it)
                }
                calibEntity?.let { it ->

                    val scaleX = floor(it.startX * widthAspectRatio).toInt()
                    val scaleY = floor(it.startY * widthAspectRatio).toInt()
                    // These locals shadow the activity's width and height, which is why the clamp
                    // below has to qualify them with this@CalibrationSettingsActivity.
                    val width = floor(it.endX * widthAspectRatio).toInt()
                    val height = floor(it.endY * widthAspectRatio).toInt()

                    // The end point is clamped to the view size, so endX 640 at a ratio of 1.5
                    // gives 960 but becomes 900 when the view is 900 wide.
                    findViewById<CorpToView>(R.id.corp_to_view)
                        .setCropRect(
                            scaleX,
                            scaleY,
                            if (this@CalibrationSettingsActivity.width < width) this@CalibrationSettingsActivity.width else width,
                            if (this@CalibrationSettingsActivity.height < height) this@CalibrationSettingsActivity.height else height
                        )
                }
            }
            // Returning here keeps the image-view path below from also running in calibration
            // mode.
            return
        }
        launch {
            var imageLayoutParams = findViewById<ImageView>(R.id.iv_image).getLayoutParams()
            imageLayoutParams.width = width
            imageLayoutParams.height = height
            findViewById<ImageView>(R.id.iv_image).setLayoutParams(imageLayoutParams)
            val it = bitmap()
            if (it != null) {
                findViewById<ImageView>(R.id.iv_image).setImageBitmap(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_calibration_settings)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        initIntentData()
        if (isCalibrationType()) {
            setTitleTextView(R.string.calibration_settings)
        } else {
            setTitleTextView(R.string.dual_screen_take_photo)
        }
        initSurfaceView()
        if (isCalibrationType()) {
            findViewById<CorpToView>(R.id.corp_to_view)
                .setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_position)
                .setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.iv_image)
                .setVisibility(View.GONE)
            // Crop changes go to a CalibrationCorpListener that is given this activity.
            findViewById<CorpToView>(R.id.corp_to_view)
                .setOnCropListener(CalibrationCorpListener(this))
            return
        }
        findViewById<ImageView>(R.id.iv_image)
            .setVisibility(View.VISIBLE)
        findViewById<CorpToView>(R.id.corp_to_view)
            .setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_position).setVisibility(View.GONE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The container lookup may yield null, and surfaceView is cleared only when the container
        // is found.
        val linearLayout: LinearLayout? = findViewById(R.id.ll_add_view)
        linearLayout?.let {
            it.removeAllViews()
            surfaceView = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startCamera in onResume, so the camera runs only while the activity is in the
        // foreground.
        if (isNeedShowCamera()) {
            surfaceView?.stopCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNeedShowCamera()) {
            // If a camera is needed but surfaceView was never created, neither the camera nor
            // loadBitmap runs.
            surfaceView?.let {
                it.startCamera()
                loadBitmap()
            }
            return
        }
        loadBitmap()
    }

    private fun initIntentData() {
        typeMode = intent.getIntExtra(OPERATION_MODE, 0)
        // setPosition receives end points capped at 640 and 480, matching the container size that
        // initSurfaceView sets.
        calibEntity = intent.getSerializableExtra(CALIB_ENTITY) as CalibEntity
        calibEntity?.let { it ->
            setPosition(
                it.startX,
                it.startY,
                if (it.endX <= 640) it.endX else 640, if (it.endY <= 480) it.endY else 480
            )
        }
    }

    private suspend fun bitmap(): Bitmap? {
        if (isNeedShowCamera()) {
            // awaitBitmap runs on Dispatchers.IO so waiting for a frame does not block the calling
            // thread; the result is null when surfaceView is null.
            return withContext(Dispatchers.IO) { surfaceView?.awaitBitmap() }
        }
        return getCameraImage()
    }

    private fun isCalibrationType(): Boolean {
        return typeMode == 0
    }

    /**
     * Replaces the shown bitmap with a new frame in whichever view the mode uses; a null bitmap
     * leaves the view unchanged.
     */
    fun photograph(view: View?) {
        launch {
            bitmap()?.let {
                if (isCalibrationType()) {
                    findViewById<CorpToView>(R.id.corp_to_view)
                        .setBitmap(it)
                } else {
                    findViewById<ImageView>(R.id.iv_image)
                        .setImageBitmap(it)
                }
            }
        }
    }

    fun confirm(view: View?) {
        if (isCalibrationType()) {
            // In calibration mode no frame is captured: the activity finishes with the entity at
            // once, or stays open when no entity was supplied.
            var calibEntity2 = calibEntity
            if (calibEntity2 != null) {
                val bundle = Intent()
                bundle.putExtra(CALIB_ENTITY, calibEntity2)
                setResult(RESULT_OK, bundle)
                finish()
                return
            }
            return
        }

        // In other modes a fresh bitmap is fetched, and the activity stays open if that bitmap is
        // null.
        launch {
            val entity = bitmap()
            if (entity != null) {
                Intent().apply {
                    putExtras(Bundle().apply {
                        // The bitmap travels as a binder under TAKE_BITMAP inside a Bundle, and
                        // the entity is added to the same intent beside it.
                        putBinder(TAKE_BITMAP, BitmapBinder(entity))
                    })
                }.run {
                    putExtra(CALIB_ENTITY, calibEntity)
                    setResult(RESULT_OK, this)
                    finish()
                }
            }
        }
    }

    fun initSurfaceView() {
        if (!isNeedShowCamera()) {
            return
        }

        val llAddView: LinearLayout? = findViewById(R.id.ll_add_view)
        llAddView?.let {
            it.removeAllViews()
            val containerLayoutParams: ViewGroup.LayoutParams = it.getLayoutParams()
            // The container is fixed at 640x480, the same bounds used to cap the end point in
            // initIntentData.
            containerLayoutParams.width = 640
            containerLayoutParams.height = 480
            it.setLayoutParams(containerLayoutParams)
            surfaceView = AiCameraView(this)
            // The camera view fills the 640x480 container.
            val cameraLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            it.addView(surfaceView, cameraLayoutParams)
        }
    }

    /**
     * Width and height are shown as end minus start, so startX 100 and endX 640 display a width of
     * 540.
     */
    fun setPosition(startX: Int, startY: Int, endX: Int, endY: Int) {
        findViewById<TextView>(R.id.tv_position).text =
            "x坐标：$startX\nY坐标：$startY\n宽度：${endX - startX}\n高度：${endY - startY}"
    }
}
