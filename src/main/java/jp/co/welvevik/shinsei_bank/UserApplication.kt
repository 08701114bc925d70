/*
 * Keeps app-wide state (an initialized flag, a suspended flag and a map of application data) on
 * one instance, which onCreate publishes through the companion object and registers as lifecycle
 * listener for every activity. When an activity saves its state, the flags and the non-Storable
 * map entries are written into its Bundle. When an activity is recreated from a Bundle, they are
 * read back into the instance. Destroying an ApplicationActivity clears the initialized flag, and
 * static helpers expose the context, resources and physical display metrics.
 */
package jp.co.welvevik.shinsei_bank

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import java.io.Serializable
import jp.co.welvevik.shinsei_bank.UserApplication.BundleKey.APP_DATA_KEYS
import jp.co.welvevik.shinsei_bank.UserApplication.BundleKey.IS_INITIALIZED
import jp.co.welvevik.shinsei_bank.UserApplication.BundleKey.IS_SUSPENDED
import jp.co.welvevik.shinsei_bank.domain.entity.store.ApplicationData
import jp.co.welvevik.shinsei_bank.domain.entity.store.Storable
import jp.co.welvevik.shinsei_bank.presentation.activity.ApplicationActivity

/**
 * ユーザーアプリケーション
 *
 */
class UserApplication : Application(), Application.ActivityLifecycleCallbacks {

    /** Bundle保存キー */
    enum class BundleKey {
        /** アプリ初期化済み判定 */
        IS_INITIALIZED,
        /** アプリ中断中判定 */
        IS_SUSPENDED,
        /** 保存データのキー一覧 */
        APP_DATA_KEYS
    }

    /** アプリケーション初期化済みフラグ */
    private var initialized = false

    /** アプリケーション中断フラグ */
    var suspended = false

    /** アプリケーション内保持データ */
    val appDataMap = LinkedHashMap<String, ApplicationData?>()

    /**
     * Activity Create
     *
     * @param   activity            [Activity]
     * @param   savedInstanceState  [Bundle]
     */
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        // A null Bundle means a fresh creation, so only the initialized flag is set and the data
        // map is left as it is.
        if (savedInstanceState == null) {
            if (!instance.initialized) {
                instance.initialized = true
            }
        }
        else {
            // Values saved by onActivitySaveInstanceState overwrite the shared flags, and a
            // missing key reads as false.
            instance.initialized = savedInstanceState.getBoolean(IS_INITIALIZED.name)
            instance.suspended = savedInstanceState.getBoolean(IS_SUSPENDED.name)
            val appDataKeysStr = savedInstanceState.getString(APP_DATA_KEYS.name)
            if (appDataKeysStr != null) {
                // Splits on the comma used when saving, so "a,b" restores keys a and b.
                val appDataKeys = appDataKeysStr.split(",")
                appDataKeys.forEach {
                    // A value that is not ApplicationData becomes null through the safe cast, but
                    // its key is still put in the map.
                    instance.appDataMap[it] = savedInstanceState.getSerializable(it) as? ApplicationData
                }
            }
        }
    }

    /**
     * Activity Start
     *
     * @param   activity            [Activity]
     */
    override fun onActivityStarted(activity: Activity) {}

    /**
     * Activity Resume
     *
     * @param   activity            [Activity]
     */
    override fun onActivityResumed(activity: Activity) {}

    /**
     * Activity Pause
     *
     * @param   activity            [Activity]
     */
    override fun onActivityPaused(activity: Activity) {}

    /**
     * Activity Stop
     *
     * @param   activity            [Activity]
     */
    override fun onActivityStopped(activity: Activity) { }

    /**
     * Activity Destroy
     *
     * @param   activity            [Activity]
     */
    override fun onActivityDestroyed(activity: Activity) {
        // Only an ApplicationActivity resets the flag; destroying any other activity leaves it
        // unchanged.
        if (activity is ApplicationActivity) {
            instance.initialized = false
        }
    }

    /**
     * Activity SaveInstanceState
     *
     * @param   activity            [Activity]
     * @param   out                 [Bundle]
     */
    override fun onActivitySaveInstanceState(activity: Activity, out: Bundle) {
        out.putBoolean(IS_INITIALIZED.name, instance.initialized)
        out.putBoolean(IS_SUSPENDED.name, instance.suspended)

        // Entries whose value is Storable are kept out of the Bundle, so they are neither listed
        // nor restored.
        val appDataMap = instance.appDataMap.filter { it.value !is Storable }
        val appDataKeys = appDataMap.keys.joinToString(",")
        out.putString(APP_DATA_KEYS.name, appDataKeys)
        // Each value is stored under its own map key, next to the three BundleKey entries.
        appDataMap.forEach { out.putSerializable(it.key, it.value as Serializable?) }
    }

    /**
     * アプリケーション作成
     *
     */
    override fun onCreate() {
        super.onCreate()

        // Must be assigned before any companion helper runs, since they all read instance
        // directly.
        instance = this
        // Registering itself makes the lifecycle callbacks above run for each activity of the app.
        registerActivityLifecycleCallbacks(this)
    }

    companion object {

        /** アプリケーションインスタンス */
        lateinit var instance: UserApplication
            /**
             * Only onCreate can assign it.
             */
            private set

        /** コンテキスト */
        fun getAppContext(): Context = instance.applicationContext

        /** リソースプロバイダ */
        fun getAppResources(): Resources = getAppContext().resources

        /**
         * デバイスの物理[DisplayMetrics]取得
         *
         * @param   context             [Context]
         * @return  物理[DisplayMetrics]
         */
        fun getDisplayMetrics(context: Context?): DisplayMetrics {

            val metrics = DisplayMetrics()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API R and later the given context's display is used; a null context returns
                // the metrics unfilled.
                context?.display?.getRealMetrics(metrics)
            }
            else {
                // Older versions ignore the context and read the default display through the
                // application's window service.
                val wm = instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getRealMetrics(metrics)
            }

            return metrics
        }
    }
}
