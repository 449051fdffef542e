@file:JvmName("CoroutineContextUtils")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.hihonor.android.totemweather

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Typeface
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Parcelable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.ContextThemeWrapper

import com.google.gson.internal.LazilyParsedNumber
import com.hihonor.android.totemweather.city.CityAddActivity
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.framework.common.ContextHolder
import com.hihonor.framework.common.Logger
import com.hihonor.framework.common.SecureSSLSocketFactory
import com.hihonor.framework.common.SecureX509TrustManager
import com.hihonor.framework.common.StrictHostnameVerifier
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.hihonor.privacy.ams.SdkInitializer
import com.hihonor.privacy.ams.client.AmsClient
import com.hihonor.privacy.ams.client.strategy.AgwRequestStrategy
import com.hihonor.privacy.ams.common.exception.AmsSdkException
import com.hihonor.privacy.ams.common.model.AbstractModel
import com.hihonor.privacy.ams.common.model.device.DeviceSignRequest
import com.hihonor.privacy.ams.common.model.member.MemberRequest
import com.hihonor.privacy.ams.common.model.user.UserSignRequest
import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest
import com.hihonor.secure.android.common.encrypt.hash.HMACSHA256

import okhttp3.Response
import okhttp3.ResponseBody

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Array as ReflectArray
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Base64
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

public var assetLoader: Context? = null

// 后台线程（用于定时任务）
private var backgroundThread: HandlerThread? = null

// 后台线程的Handler（用于定时任务）
private var backgroundHandler: Handler? = null

// cloud/C环境证书
private var cloudKeyBytes: ByteArray? = null

// java环境证书
private var javaKeyBytes: ByteArray? = null

public var appContext: Context? = null

private val serialExecutor: Executor = SwitchExecutor(0)
private val parallelExecutor: Executor = SwitchExecutor(1)
private val conditionFalseMarker: CityState = CityState("CONDITION_FALSE", 2)
@JvmField
public val noThreadMarker: CityState = CityState("NO_THREAD_ELEMENTS", 2)

/**
 * Pads the bitmap along one axis so its aspect ratio approaches targetWidth:targetHeight. Edge
 * rows or edge pixels are repeated into the padding; the bitmap is not scaled. Example: 200x100
 * toward 100x100 gives yOrX true and n1 = n2 = 50, so the result is 200x200.
 */
public fun Bitmap.extendBitmap(
  targetWidth: Int,
  targetHeight: Int,
): Bitmap {
  // 获取原始图像的尺寸
  val sourceWidth: Int = this.getWidth()
  val sourceHeight: Int = this.getHeight()
  // 确定把源图沿x还是y方向拉伸
  val sourceRatio: Int = sourceWidth * targetHeight
  val targetRatio: Int = sourceHeight * targetWidth
  // 如果之前的几何比例比目标几何比例大，说明沿y方向拉升并截取x
  val yOrX: Boolean = sourceRatio > targetRatio
  // 确定原图中需要mirror的像素，样例中是图像边缘的一半
  val ratio: Float = 1.0f / 2
  // 拉伸后图像上下或左右要补充的行/列数
  val n1: Int = mirrorLineCount(yOrX, sourceWidth, sourceHeight, targetWidth, targetHeight, ratio)
  val n2: Int = mirrorLineCount(yOrX, sourceWidth, sourceHeight, targetWidth, targetHeight, ratio)

  // 获取ARGB字节数
  val argbSize: Int = this.getAllocationByteCount()
  // Bytes per pixel. Configs not listed give 0, so no padding bytes are produced.
  val pixelType: Int =
    if (this.getConfig() === Bitmap.Config.ALPHA_8) 1
    else if (this.getConfig() === Bitmap.Config.ARGB_4444 ||
      this.getConfig() === Bitmap.Config.RGB_565
    ) 2
    else if (this.getConfig() === Bitmap.Config.ARGB_8888) 4
    else if (this.getConfig() === Bitmap.Config.RGBA_F16) 8
    else 0

  // 得到指定的mirror行/列的字节数
  val n3: Int = if (yOrX) pixelType * sourceWidth else pixelType * sourceHeight
  // 创建一个ByteBuffer，用来存放已有的ARGB值
  val byteBuffer: ByteBuffer = ByteBuffer.allocate(n3 * (n1 + n2) + argbSize)
  // copyPixelsToBuffer advances the position, so the reads below reset it to 0 first.
  this.copyPixelsToBuffer(byteBuffer)
  Log.d("BitmapClampHelper", "byteBuffer size = " + byteBuffer.capacity())
  // 创建三个Byte数组，存放:
  // 1. 原始图像的ARGB字节列表
  // 2. 所有需要mirror的头像素列/行
  // 3. 所有需要mirror的尾像素列/行
  val n4: ByteArray = ByteArray(argbSize)
  val n5: ByteArray = ByteArray(n3)
  val n6: ByteArray = ByteArray(n3)
  byteBuffer.position(0)
  byteBuffer.get(n4, 0, n4.size)
  // Rows are stored back to back, so the first n3 bytes are the top row and the last n3 bytes of
  // the image are the bottom row.
  if (yOrX) {
    byteBuffer.position(0)
    byteBuffer.get(n5, 0, n3)
    byteBuffer.position(n4.size - n3)
    byteBuffer.get(n6, 0, n3)
  } else {
    byteBuffer.position(0)
    // For left/right padding, the first and last pixel of every row are gathered into n5 and n6.
    // n3 was sized as pixelType*sourceHeight to hold one pixel per row.
    for (j in 0 until sourceHeight) {
      val n7: Int = sourceWidth * j * pixelType
      val n8: Int = n7 + sourceWidth * pixelType - pixelType
      val iHeadPixel: Int = j * pixelType
      val iTailPixel: Int = j * pixelType
      for (k in 0 until pixelType) {
        n5[iHeadPixel + k] = byteBuffer.get(n7 + k)
        n6[iTailPixel + k] = byteBuffer.get(n8 + k)
      }
    }
  }

  // clear() resets the position and limit so the buffer is rewritten from the start; the old bytes
  // are overwritten, not zeroed.
  byteBuffer.clear()

  if (yOrX) {
    // Top padding is n1 copies of the first row and bottom padding is n2 copies of the last row,
    // matching the taller destImage.
    for (k in 0 until n1) {
      byteBuffer.put(n5)
    }
    byteBuffer.put(n4)
    for (k in 0 until n2) {
      byteBuffer.put(n6)
    }
  } else {
    for (j in 0 until sourceHeight) {
      for (k in 0 until n1) {
        val iHeadPixel: Int = j * pixelType
        for (p in 0 until pixelType) {
          byteBuffer.put(n5[iHeadPixel + p])
        }
      }
      // Assumes rows are tightly packed (width*pixelType bytes each) when slicing one source row.
      byteBuffer.put(n4.copyOfRange(j * sourceWidth * pixelType, (j + 1) * sourceWidth * pixelType))
      for (k in 0 until n2) {
        val iTailPixel: Int = j * pixelType
        for (p in 0 until pixelType) {
          byteBuffer.put(n6[iTailPixel + p])
        }
      }
    }
  }

  // 创建mirror后的图像
  val destImage: Bitmap =
    if (yOrX) Bitmap.createBitmap(
      this.getWidth(),
      this.getHeight() + n1 + n2,
      this.getConfig()!!,
    ) else Bitmap.createBitmap(
      this.getWidth() + n1 + n2,
      this.getHeight(),
      this.getConfig()!!,
    )

  // Writing advanced the position. copyPixelsFromBuffer reads from the current position, so it
  // must be reset.
  byteBuffer.position(0)
  destImage.copyPixelsFromBuffer(byteBuffer)
  byteBuffer.clear()
  return destImage
}

/**
 * 验证所有必填字段是否为空
 */
public fun <T : Any> validateRequiredFields(req: T): String {
  var clazz: Class<*>? = req.javaClass
  val allFields: MutableList<Field> = ArrayList()
  while (clazz != null) {
    val fields: Array<Field> = clazz.declaredFields
    for (field: Field in fields) {
      field.setAccessible(true)
      allFields.add(field)
    }
    clazz = clazz.superclass
  }
  try {
    for (f: Field in allFields) {
      f.setAccessible(true)
      // RuntimeRetained fields fail when null or empty in the isEmptyValue sense (text, map,
      // iterable, iterator, array).
      if (f.isAnnotationPresent(RuntimeRetained::class.java)) {
        if (f.getAnnotation(RuntimeRetained::class.java) == null || !f.get(req).isEmptyValue()) {
          continue
        }
        return f.getName() + " is null or empty."
      }
      // RuntimeRetained2 fields fail on the same empty check. With ListMarker, each element of
      // a Collection is validated recursively, and a null element throws NullPointerException
      // through !!.
      if (f.isAnnotationPresent(RuntimeRetained2::class.java)) {
        if (f.getAnnotation(RuntimeRetained2::class.java) == null) {
          continue
        }
        val objField: Any? = f.get(req)
        if (f.get(req).isEmptyValue()) {
          return f.getName() + " is null."
        }
        if (f.isAnnotationPresent(ListMarker::class.java) && objField is Collection<*>) {
          for (item: Any? in objField) {
            val innerErrorMsg: String = validateRequiredFields(item!!)
            if (!innerErrorMsg.isBlankString()) {
              return innerErrorMsg
            }
          }
        }
      }
    }
  } catch (e: IllegalAccessException) {
    e.message
    // Reflection access failures surface as AmsSdkException with PARAMETER_PARSING_ERROR, not as
    // an error string.
    throw AmsSdkException(ErrorCode.PARAMETER_PARSING_ERROR)
  }
  return ""
}

// 按目标宽高比计算需要镜像补充的行/列数，不小于0
private fun mirrorLineCount(
  alongY: Boolean,
  width: Int,
  height: Int,
  targetWidth: Int,
  targetHeight: Int,
  ratio: Float,
): Int {
  val scaled: Float
  val half: Float
  if (alongY) {
    // Integer division happens before the float multiply. Example: width 200, targetHeight 100,
    // targetWidth 100, height 100 gives 200*0.5 - 50 = 50 lines per side.
    scaled = (width * targetHeight / targetWidth) * ratio
    half = (height / 2).toFloat()
  } else {
    scaled = (height * targetWidth / targetHeight) * ratio
    half = (width / 2).toFloat()
  }
  return Math.max((scaled - half).toInt(), 0)
}

public fun LogW(
  tag: String,
  msg: String,
  vararg args: Any?,
): Unit {
  // Formatting happens only with args, so without args a '%' in msg is logged literally.
  val realMsg: String = if (args.isEmpty()) msg else java.lang.String.format(msg, *args)
  Log.w("UIKIT-" + tag, realMsg)
}

/**
 * Hashes only the first signing certificate. Any failure, or null/empty input, yields "".
 * Otherwise the result is 64 uppercase hex chars of SHA-256.
 */
public fun getPackageSignHash(context: Context?, packageName: String?): String {
  var signBytes: ByteArray? = null
  if (context != null && packageName != null && !(packageName.length == 0)) {
    try {
      val packageManager = context.getPackageManager()
      if (packageManager != null) {
        val packageInfo = packageManager.getPackageInfo(
          packageName,
          PackageManager.GET_SIGNATURES
        )
        if (packageInfo != null) {
          signBytes = packageInfo.signatures!![0].toByteArray()
        }
      }
    } catch (e: PackageManager.NameNotFoundException) {
      Logger2.error("SignUtils", "PackageManager.NameNotFoundException : " + e.message)
    } catch (e: Exception) {
      Logger2.error("SignUtils", "Exception : " + e.message)
    }
    if (signBytes == null) {
      signBytes = ByteArray(0)
    }
  } else {
    Log.e("HiPkgSignManager", "packageName is null or context is null")
    signBytes = ByteArray(0)
  }
  if (signBytes != null && signBytes.size > 0) {
    // 获取SHA-256摘要
    try {
      val digest = MessageDigest.getInstance("SHA-256")

      val hash = digest.digest(signBytes)

      // 将byte数组转换为十六进制字符串
      return bytesToHex(hash) ?: ""
    } catch (e: NoSuchAlgorithmException) {
      Log.e("HiPkgSignManager", "NoSuchAlgorithmException" + e.message)
    }
  }
  return ""
}

/**
 * Keeps this context when attrId resolves in its theme. Otherwise it wraps the context with
 * styleId.
 */
public fun Context.resolveThemeContext(attrId: Int, styleId: Int): Context {
  val typedValue: TypedValue = TypedValue()
  val theme: Boolean = this.getTheme().resolveAttribute(attrId, typedValue, false)
  if (theme) {
    return this
  } else {
    return ContextThemeWrapper(this, styleId)
  }
}

/**
 * 加载动画场景参数
 */
@Throws(WeatherException::class)
public fun Context.loadSceneMap(sceneName: String): HashMap<ParamKey?, String?>? {
  try {
    val xmlId: Int = this.getResources().getIdentifier(sceneName, "xml", this.getPackageName())
    return parseSceneXml(this, xmlId, sceneName)
  } catch (e: XmlPullParserException) {
    throw Resources.NotFoundException("Can't load animation scene $sceneName")
  } catch (e: IOException) {
    throw Resources.NotFoundException("Can't load animation scene $sceneName")
  }
}

/**
 * The expected nesting is scene > level > target > animator > parameter. prevTag is the last start
 * tag seen, not the parent, so after a parameter any of level/target/animator/parameter may start
 * and overwrite only that part of paramKey.
 */
@Throws(WeatherException::class, IOException::class, XmlPullParserException::class)
private fun parseSceneXml(
  context: Context,
  xmlId: Int,
  sceneName: String,
): HashMap<ParamKey?, String?>? {
  val parser: XmlResourceParser = context.getResources().getXml(xmlId)
  try {
  val depth: Int = parser.depth
  val paramMap: HashMap<ParamKey?, String?> = HashMap()
  val paramKey: ParamKey = ParamKey()
  var tag: String = "scene"
  while (true) {
    val event: Int = parser.next()
    // The document must end right after a parameter tag. A file ending anywhere else, including
    // one with no parameter, is rejected.
    if (((event == XmlPullParser.END_TAG) && parser.depth <= depth) || event == XmlPullParser.END_DOCUMENT) {
      if (tag == "parameter") {
        break
      } else {
        throw WeatherException("parser error, invalid structure")
      }
    }
    if (event == XmlPullParser.START_TAG) {
      val prevTag: String = tag
      tag = parser.name
      when (tag) {
        "scene" -> {
          paramKey.setScene(sceneName)
        }
        "level" -> {
          if ((prevTag == "scene") || (prevTag == "parameter")) {
            val levelName: String? = parser.readNameAttribute()
            if (levelName == null) {
              throw WeatherException("parser error, lack of level name attr")
            }
            paramKey.setLevel(levelName)
          } else {
            throw WeatherException("parser error, invalid structure")
          }
        }
        "target" -> {
          if ((prevTag == "level") || (prevTag == "parameter")) {
            val targetName: String? = parser.readNameAttribute()
            if (targetName == null) {
              throw WeatherException("parser error, lack of target name attr")
            }
            paramKey.setTarget(targetName)
          } else {
            throw WeatherException("parser error, invalid structure")
          }
        }
        "animator" -> {
          if ((prevTag == "target") || (prevTag == "parameter")) {
            val animatorName: String? = parser.readNameAttribute()
            if (animatorName == null) {
              throw WeatherException("parser error, lack of animator name attr")
            }
            paramKey.setAnimator(animatorName)
          } else {
            throw WeatherException("parser error, invalid structure")
          }
        }
        "parameter" -> {
          if ((prevTag == "animator") || (prevTag == "parameter")) {
            val paramName: String? = parser.readNameAttribute()
            val paramVal: String? = parser.getAttributeValue(null, "val")
            if (paramVal == null) {
              Log.e("AnimSceneUtil", "parser incorrectly, the val attr doesn't exist in this tag " + parser.name)
            }
            if ((paramName != null) && (paramVal != null)) {
              paramKey.setParameter(paramName)
              // paramKey is mutable and reused, so each entry gets its own copy. Otherwise later
              // set calls would change keys already stored in the map.
              paramMap[ParamKey(
                paramKey.getScene(),
                paramKey.getLevel(),
                paramKey.getTarget(),
                paramKey.getAnimator(),
                paramKey.getParameter()
              )] = paramVal
            } else {
              throw WeatherException("parser error, lack of parameter name or value attr")
            }
          } else {
            throw WeatherException("parser error, invalid structure")
          }
        }
        else -> {
          throw WeatherException("parser error, invalid tag")
        }
      }
    }
  }
  return if (paramMap.isEmpty()) null else paramMap
  } finally {
    parser.close()
  }
}

private fun XmlResourceParser.readNameAttribute(): String? {
  val name: String? = this.getAttributeValue(null, "name")
  if (name == null) {
    Log.e("AnimSceneUtil", "parser incorrectly, the name attr doesn't exist in this tag " + this.getName())
  }
  return name
}

public fun Context.getNetworkType(): String {
  try {
    val context: Context = this.getApplicationContext()
    val conn: ConnectivityManager? = (context
      .getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager?
    val info: NetworkInfo? = conn!!.getActiveNetworkInfo()
    if (info == null) {
      return "没有网络"
    }
    // Mobile falls through to the subtype check. Wi-Fi, WiMAX and Ethernet all report "WIFI". Any
    // other type, unknown subtype or exception, including a null ConnectivityManager, reports the
    // no-network text.
    when (info.getType()) {
      ConnectivityManager.TYPE_MOBILE -> {}
      ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX, ConnectivityManager.TYPE_ETHERNET -> return "WIFI"
      else -> return "没有网络"
    }
    when (info.getSubtype()) {
      1, 2, 4, 7, 11, 16 -> return "2G"
      3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> return "3G"
      13, 18 -> return "4G"
      20 -> return "5G"
      else -> return "没有网络"
    }
  } catch (exception: Exception) {
    Logger2.error("DeviceUtils", "getNetWorkType DeadSystemException caught")
  }
  return "没有网络"
}

/**
 * 通过反射来获取NameConstants中的常量
 */
public fun reflectNameConstant(filedName: String): Any? {
  var outObject: Any? = null
  try {
    val c: Class<*> = Class.forName(
      "com.hihonor.gamecenter.attributionsdk.uikit.hncompatibletools.utils.NameConstants"
    )
    outObject = getStaticFieldValue(filedName, c)
  } catch (e: ClassNotFoundException) {
    LogE(
      "HwReflectUtil",
      "ClassNotFoundException in reflect call " + filedName + "in class com.hihonor.gamecenter.attributionsdk.uikit.hncompatibletools.utils.NameConstants"
    )
  }
  return outObject
}

/**
 * 通过反射来获取类中变量的值
 */
public fun getStaticFieldValue(filedName: String?, c: Class<*>): Any? {
  var obj: Any? = null
  try {
    // A null filedName throws NullPointerException, which is not caught. The null receiver reads a
    // static field.
    val masterField: Field = c.getDeclaredField(filedName!!)
    masterField.setAccessible(true)
    obj = masterField.get(null)
  } catch (e: NoSuchFieldException) {
    LogE("HwReflectUtil", "In get object, No field in reflect " + filedName!!)
  } catch (e: IllegalAccessException) {
    LogE("HwReflectUtil", "In get object, IllegalAccessException in reflect " + filedName!!)
  }
  return obj
}

/**
 * Returns the last value a progression from start toward endInclusive actually reaches. mod,
 * unlike %, stays non-negative for negative operands. Example: start 0, end 10, step 3 gives 10 -
 * (1 - 0) mod 3 = 9. Example: start 10, end 0, step -3 gives 0 + (1 - 0) mod 3 = 1. An empty
 * progression returns endInclusive unchanged.
 */
public fun progressionLastElement(
  start: Int,
  endInclusive: Int,
  step: Int,
): Int {
  if (step > 0) {
    return if (start < endInclusive) {
      endInclusive - (endInclusive.mod(step) - start.mod(step)).mod(step)
    } else {
      endInclusive
    }
  } else if (step < 0) {
    return if (start > endInclusive) {
      endInclusive + (start.mod(-step) - endInclusive.mod(-step)).mod(-step)
    } else {
      endInclusive
    }
  } else {
    throw IllegalArgumentException("Step is zero.")
  }
}

/**
 * The fallback uses the same pattern, so it only helps failures tied to locale. An invalid pattern
 * throws again from the fallback.
 */
public fun String.getSafeDateFormat(locale: Locale): SimpleDateFormat {
  return try {
    SimpleDateFormat(this, locale)
  } catch (exception: Exception) {
    Logger2.error(
      "DateUtil",
      "DateUtilgetSafeDateFormat: " + this + " locale: " + locale + " exception: " + exception.message
    )
    SimpleDateFormat(this, Locale.US)
  }
}

public fun createSslSocketFactory(context: Context): SecureSSLSocketFactory {
  try {
    // The asset path is the GrsApp brand prefix followed by "grs_sp.bks". IO and TLS setup errors
    // become AssertionError.
    val inputStream: InputStream =
      context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks")
    val secureX509TrustManager: SecureX509TrustManager = SecureX509TrustManager(inputStream, "")
    return SecureSSLSocketFactory(secureX509TrustManager)
  } catch (e: IOException) {
    throw AssertionError(e)
  } catch (e: NoSuchAlgorithmException) {
    throw AssertionError(e)
  } catch (e: KeyManagementException) {
    throw AssertionError(e)
  }
}

/**
 * HARDWARE or immutable bitmaps are copied to a mutable ARGB_8888 bitmap and the source is
 * recycled, so callers must not use the passed bitmap afterwards. A mutable software bitmap is
 * returned as the same instance.
 */
public fun getSoftwareBitmap(hardwareBitmap: Bitmap?): Bitmap? {
  if ((hardwareBitmap != null) && !hardwareBitmap.isRecycled()) {
    if ((hardwareBitmap.getConfig() === Bitmap.Config.HARDWARE) || !hardwareBitmap.isMutable()) {
      val softwareBitmap: Bitmap = hardwareBitmap.copy(Bitmap.Config.ARGB_8888, true)
      // 可选：释放硬件 Bitmap 资源，避免内存泄漏
      hardwareBitmap.recycle()
      return softwareBitmap
    } else {
      return hardwareBitmap
    }
  }
  Log.w("BitmapClampHelper", "getSoftwareBitmap error cause bitmap is null or bitmap is Recycled")
  return null
}

public fun buildUserAgent(context: Context?, serviceName: String?): String {
  var packageVersion: String? = ""
  if (context == null) {
    return java.lang.String.format(
      Locale.ROOT,
      "NetworkKit-grs/%s",
      "5.0.2.329"
    )
  }
  val packageName: String = context.getPackageName()
  var ctx: Context = context
  if (ContextHolder.getAppContext() != null) {
    ctx = ContextHolder.getAppContext()!!
  }
  val packageManager: PackageManager = ctx.getPackageManager()
  try {
    packageVersion = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName
  } catch (e: PackageManager.NameNotFoundException) {
    Logger.w("AgentUtil", "", e)
    packageVersion = ""
  }
  val handsetVersion: String = Build.VERSION.RELEASE
  val productModel: String = Build.MODEL
  return java.lang.String.format(
    Locale.ROOT,
    "%s/%s (Linux; Android %s; %s) NetworkKit-grs/%s %s",
    packageName,
    packageVersion,
    handsetVersion,
    productModel,
    "5.0.2.329",
    if (TextUtils.isEmpty(serviceName)) "no_service_name" else serviceName
  )
}

public fun getWeatherFailTips(cityInfo: CityInfo?): String? {
  var weatherFailMsg: String? = ""
  val logBuilder = StringBuilder()
  // A null city resets the fail cache and falls back to the tips for code "70102". Location is
  // logged only if that tip ends with "32".
  if (cityInfo == null) {
    WeatherFailEventCache.getInstance().flushPendingTask()
    Logger2.error("WeatherFailTips", "==showWeatherFailOnlyLog--cityInfo=null, weatherFailMsg: ")
    if (TextUtils.isEmpty(weatherFailMsg)) {
      weatherFailMsg = WeatherFailCodeTips.getCodeTips("", "70102")
    }
    if (weatherFailMsg?.endsWith("32") == true) {
      logLocationInfo()
    }
    return weatherFailMsg
  }
  logBuilder.append("isLocationCity:").append(cityInfo.isLocationCity())
    .append(",CityCode:").append(cityInfo.getCityCode())
    .append(",CityName:").append(cityInfo.mCityName)
  if (!TextUtils.isEmpty(weatherFailMsg)) {
    logBuilder.append(",additionalDesc:")
  }
  if (cityInfo.isLocationCity()) {
    logLocationInfo()
  }
  val weatherFailEventCache: WeatherFailEventCache = WeatherFailEventCache.getInstance()
  // The city-code key is tried first. Then it falls back to the generic "locationCity" or
  // "Unknown" key.
  weatherFailMsg = if (!TextUtils.isEmpty(cityInfo.getCityCode())) {
    weatherFailEventCache.getWeatherTaskDesc(
      WeatherFailEventCache.checkStringEmpty(
        cityInfo.getCityCode()
      )
    )
  } else {
    null
  }
  if (TextUtils.isEmpty(weatherFailMsg)) {
    weatherFailMsg = weatherFailEventCache.getWeatherTaskDesc(
      if (cityInfo.isLocationCity()) "locationCity"
      else "Unknown"
    )
  }
  Logger2.error(
    "WeatherFailTips",
    "==printWeatherFailTipsLog-- " + logBuilder.append(", weatherFailMsg: ").append(weatherFailMsg).toString()
  )
  return weatherFailMsg
}

/**
 * Two hex chars per byte. Example: "0aff" gives [0x0A, 0xFF]. An odd length throws at this[i + 1].
 */
public fun String.hexToBytes(): ByteArray {
  val len: Int = this.length
  val data: ByteArray = ByteArray(len / 2)
  var i: Int = 0
  while (i < len) {
    data[i / 2] =
      ((Character.digit(this[i], 16) shl 4) + Character.digit(this[i + 1], 16)).toByte()
    i += 2
  }
  return data
}

public fun logHwButtonSelfDeveloped(vararg args: Any?): Unit {
  val realMsg: String =
    if (args.isEmpty()) "HwButton is self developed"
    else java.lang.String.format("HwButton is self developed", *args)
  Log.i("UIKIT-" + "HwButton", realMsg)
}

public fun LogE(
  tag: String,
  msg: String,
  vararg args: Any?,
): Unit {
  val realMsg: String = if (args.isEmpty()) msg else java.lang.String.format(msg, *args)
  Log.e("UIKIT-" + tag, realMsg)
}

/**
 * assetLoader must be set before loadCloudImages or readAssetBytes run.
 */
public fun initAmsSdk(context: Context, appSecret: String?, agwRequestStrategy: AgwRequestStrategy): Unit {
  assetLoader = context
  if (!SdkInitializer.isInitialized()) {
    AdDownloadManager2.getInstance().initialize(context, appSecret, agwRequestStrategy)
  }
  // 初始化上下文
  AgreementCache.init(context, SdkInitializer.getAppConfig())
  // 初始化后台线程和Handler（用于定时任务）
  val thread: HandlerThread = HandlerThread("BackgroundTaskThread")
  backgroundThread = thread
  // The thread must be started before getLooper, which returns null for a thread that is not
  // alive.
  thread.start()
  backgroundHandler = Handler(backgroundThread!!.getLooper())

  val signDelay: Long = SdkInitializer.getAppConfig().g()

  // 首次延迟后执行一次
  backgroundHandler!!.postDelayed(ActionMessage(23), signDelay)
}

/**
 * When m() holds and the cloud asset is not loaded yet, only the cloud asset is read and the call
 * returns. A later call with the cloud asset already loaded falls through and loads the Java
 * asset.
 */
public fun loadCloudImages(): Unit {
  if (SdkInitializer.getAppConfig().m() && cloudKeyBytes == null) {
    cloudKeyBytes = readAssetBytes("hihonor/ProHonorCloudC.png")
    return
  }
  if (javaKeyBytes == null) {
    javaKeyBytes = readAssetBytes("hihonor/ProHonorJava.png")
  }
}

/** 判断字符串是否为空（含不可见字符校验） */
public fun String?.isBlankString(): Boolean {
  val charSequence: CharSequence = this ?: return true
  return !charSequence.any {!(it.isWhitespace() || Character.isSpaceChar(it) ||
    (it == '\uFEFF') || // ZWNBS
    (it == '\u202A') || // LRE
    (it == '\u0000') || // NUL
    (it == '\u3164') || // 韩语
    (it == '\u2800') || // 盲文
    (it == '\u180E') // 蒙古文元音分隔符
  )}
}

public fun CharSequence?.isNullOrEmptyText(): Boolean {
  return (this == null || (this.length == 0))
}

/**
 * Only null, empty text, maps, iterables, iterators and zero-length arrays count as empty. Numbers
 * (including 0) and other objects never do. Checking an Iterator calls hasNext only and consumes
 * nothing.
 */
public fun Any?.isEmptyValue(): Boolean {
  when (this) {
    null -> {
      return true
    }

    is CharSequence -> {
      return this.isNullOrEmptyText()
    }

    is Map<*, *> -> {
      return this.isEmpty()
    }

    is Iterable<*> -> {
      return !this.iterator().hasNext()
    }

    is Iterator<*> -> {
      return !this.hasNext()
    }

    else -> {
      val clazz: Class<*> = this.javaClass
      if (!clazz.isArray()) {
        return false
      }
      // ReflectArray also covers primitive arrays such as IntArray, which the branches above
      // cannot match.
      return ReflectArray.getLength(this) == 0
    }
  }
}

/**
 * A missing port reads as -1, so host without port is false. If reading the port throws
 * SecurityException after the host was read, port 0 makes the result true. A non-numeric port
 * throws NumberFormatException.
 */
public fun hasSystemProxy(): Boolean {
  var host: String? = null
  var port: Int
  try {
    host = System.getProperty("http.proxyHost")
    val s: String? = System.getProperty("http.proxyPort")
    port = Integer.parseInt(if (s == null) "-1" else s)
  } catch (e: SecurityException) {
    logSecurityError("ProxyDetect", "message : " + e.message)
    port = 0
  }
  return (!TextUtils.isEmpty(host) && (port != -1))
}

public fun isAllergyVoteToday(subAllergyType: String, cityCodeDC: String): Boolean {
  // The vote counts as today only if the stored day number equals today's in the default time
  // zone. The default 0 means never voted.
  val todayDate = DateUtils2.getTodayStartMillis(TimeZone.getDefault())
  val allergyVoteDate: Long = EventTracker.getLong(
    EventTracker.DEFAULT,
    (((("ALLERGY_VOTE_TIME_" + subAllergyType) + "_") + cityCodeDC)),
    0L,
    4
  )
  return (todayDate.toLong() == allergyVoteDate)
}

public fun jumpToTermsConditions(titleResId: String?, url: String?): Unit {
  // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
  // context, not from an Activity. The same holds for the other jump functions.
  val intent: Intent = Intent(WeatherApplication.getInstance(), TermsConditionsNewActivity::class.java)
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  if (titleResId != null) {
    intent.putExtra("title_string_id", titleResId)
  }
  intent.putExtra("conditions_url", url)
  try {
    WeatherApplication.getInstance().startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    Logger2.error("UserAgreementUtil", "jumpToTermsConditionsNewActivity ActivityNotFoundException")
  }
}

/**
 * 依次补签缓存中的用户、游客、设备和成员签名，结束后停止后台线程
 */
public fun signCachedRequests(): Unit {
  try {
    val client: AmsClient = AmsClient()
    signUserModels(client)
    signVisitorModels(client)
    signDeviceModels(client)
    signMemberModels(client)
  } catch (e: AmsSdkException) {
    e.message
  } finally {
    stopBackgroundThread()
  }
}

public fun jumpToWeatherPrivacyNotice(baseHandlePrivacy: Boolean, fromEditCity: Boolean): Unit {
  val intent: Intent = Intent(WeatherApplication.getInstance(), PrivacyPolicyActivity::class.java)
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  intent.putExtra("from", "weatherabout")
  intent.putExtra("BASE_HANDLE_PRIVACY", baseHandlePrivacy)
  intent.putExtra("FROM_EDIT_CITY", fromEditCity)
  try {
    WeatherApplication.getInstance().startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    Logger2.error("UserAgreementUtil", "jumpToWeatherPrivacyNotice ActivityNotFoundException")
  }
}

/**
 * 处理签名请求的响应：失败的请求按状态码重新缓存或移除，成功后回调
 */
@Throws(IOException::class)
public fun handleAmsResponse(
  response: Response,
  requestType: String,
  model: AbstractModel,
  onSigned: Runnable,
): Unit {
  val body: ResponseBody? = response.body
  if (body == null) {
    AgreementCache.getInstance().cacheSignModel(model)
    return
  }
  val content: String = body.string()
  if (response.isSuccessful) {
    try {
      // Member requests report their result in "code", all others in "errorCode". Only a missing
      // or non-zero value removes the request here.
      val number: LazilyParsedNumber? = JsonUtils.parseMap(content)
        .get(if (requestType.startsWith("Member")) "code" else "errorCode") as LazilyParsedNumber?
      if (number == null || number.toInt() != 0) {
        AgreementCache.getInstance().removeSignCache(model)
      }
      // The callback runs for every 2xx response regardless of the result code.
      onSigned.run()
    } catch (e: Exception) {
      Logger2.error("AmsUtils", "handle sign response failed: " + e.message)
      AgreementCache.getInstance().cacheSignModel(model)
    }
  } else {
    if (401 == response.code) {
      AgreementCache.getInstance().removeSignCache(model)
    } else {
      AgreementCache.getInstance().cacheSignModel(model)
    }
  }
}

public fun jumpToPrivacyStatement(fromAbout: Boolean): Unit {
  val intent: Intent = Intent(WeatherApplication.getInstance(), TermsConditionsNewActivity::class.java)
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  intent.putExtra("title_string_id", R.string.user_agreement_title_new)
  intent.putExtra("conditions_url", AmsUtils.getPrivacyStatementUrl(AppContextHolder.getContext()))
  if (fromAbout) {
    intent.putExtra("from", "weatherabout")
  }
  try {
    WeatherApplication.getInstance().startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    Logger2.error("UserAgreementUtil", "jumpToWeatherPrivacyPolicy ActivityNotFoundException")
  }
}

public fun getTrackParam(gw: BaseGW?): String {
  if (gw == null) {
    Logger2.warn("AppUtils", "baseGW is null")
    return ""
  }
  return gw.getTrackParam()
}

public fun jumpToPrivacyStatementWithSignInfo(list: ArrayList<out Parcelable>?): Unit {
  val intent: Intent = Intent(WeatherApplication.getInstance(), TermsConditionsNewActivity::class.java)
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  intent.putExtra("title_string_id", R.string.user_agreement_title_new)
  if (FeatureFlags.isPrivacySummaryEnabled()) {
    val context: Context = AppContextHolder.getContext()
    val linkUrl: String = context.getString(R.string.AMS_LINK_URL)
    val summaryPath: String = context.getString(R.string.AMS_SUMMARY_PATH)
    val country: String = AmsUtils.getCountry()
    val language: String = AmsUtils.getLanguage()
    Logger2.debug(
      "AmsUtils",
      "getPrivacySummaryUrlWithVersion agrNo:1654,country:" + country + ",language:" + language + ", version:0"
    )
    intent.putExtra(
      "conditions_url",
      linkUrl + summaryPath + "agrNo=1654&country=" + country + "&branchId=0&language=" + language
    )
  } else {
    intent.putExtra("conditions_url", AmsUtils.getPrivacyStatementUrl(AppContextHolder.getContext()))
  }
  if (list != null) {
    intent.putParcelableArrayListExtra("amsSignInfoList", list)
  }
  intent.putExtra("from", "weatherabout")
  try {
    WeatherApplication.getInstance().startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    Logger2.error("UserAgreementUtil", "jumpToWeatherPrivacyPolicy ActivityNotFoundException")
  }
}

/**
 * Compares array[offset until offset + length] with other. The caller must keep offset + length
 * within the array.
 */
public fun subarrayContentEquals(
  array: Array<out Any?>,
  offset: Int,
  length: Int,
  other: List<*>,
): Boolean {
  if (length != other.size) {
    return false
  }
  for (i in 0 until length) {
    if (array[offset + i] != other[i]) {
      return false
    }
  }
  return true
}

public fun jumpToUserAgreement(): Unit {
  val intent: Intent = Intent(WeatherApplication.getInstance(), TermsConditionsNewActivity::class.java)
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  intent.putExtra("title_string_id", R.string.weather_user_agreement_title)
  intent.putExtra("conditions_url", AmsUtils.getUserAgreementUrl(AppContextHolder.getContext()))
  intent.putExtra("from", "weatherabout")
  try {
    WeatherApplication.getInstance().startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    Logger2.error("UserAgreementUtil", "jumpToWeatherPrivacyPolicy ActivityNotFoundException")
  }
}

public fun subarrayContentToString(
  array: Array<out Any?>,
  offset: Int,
  length: Int,
  thisCollection: Collection<*>,
): String {
  val builder: StringBuilder = StringBuilder(length * 3 + 2)
  builder.append("[")
  for (i in 0 until length) {
    if (i > 0) {
      builder.append(", ")
    }
    val item: Any? = array[offset + i]
    // A collection containing itself prints a placeholder instead of recursing forever. Example
    // output: "[a, (this Collection)]".
    if (item === thisCollection) {
      builder.append("(this Collection)")
    } else {
      builder.append(item)
    }
  }
  return builder.append("]").toString()
}

public fun getSerialExecutor(): Executor {
  return serialExecutor
}

public fun arrayOfUninitializedElements(capacity: Int): Array<Any?> {
  if (capacity < 0) {
    throw IllegalArgumentException("capacity must be non-negative.")
  }
  return arrayOfNulls<Any?>(capacity)
}

public fun CoroutineContext.Element.removeKey(key: KeyedItem): CoroutineContext {
  return if (this.key == key) EmptyCoroutineContext else this
}

public fun buildWelcomeText(context: Context?): SpannableString {
  val string: String = context?.getResources()?.getString(R.string.welcome_20190808_4) ?: ""
  val string1: String = context?.getResources()?.getString(R.string.welcome_20190808_5) ?: ""
  val string2: String = context?.getResources()?.getString(R.string.personal_service_link_title) ?: ""
  val string3: String = context?.getResources()?.getString(R.string.weather_user_agreement_title) ?: ""
  val string4: String = context?.getResources()?.getString(R.string.permission_usage_instructions) ?: ""
  val useSentences: String = context?.getResources()?.getString(R.string.user_agreement_use_sentences) ?: ""
  context?.getResources()?.getString(R.string.weather_agree)
  val welcomeText: String? = context?.getResources()?.getString(
    R.string.weather_welecome_20231230,
    string,
    string1,
    string2,
    string3,
    string4,
    useSentences
  )
  val spannable: SpannableString = SpannableString(welcomeText)
  highlightWelcomeText(context, spannable, string)
  highlightWelcomeText(context, spannable, string1)
  setPolicyLinkSpan(context, spannable, string2, 4)
  setPolicyLinkSpan(context, spannable, string3, 3)
  setPolicyLinkSpan(context, spannable, string4, 1)
  setPolicyLinkSpan(context, spannable, useSentences, 0)
  return spannable
}

/**
 * Sizes 0 and 1 get compact lists. Larger lists are returned as the same instance, so later
 * changes to list stay visible.
 */
public fun optimizeReadOnlyList(list: List<Any?>): List<Any?> {
  return when (list.size) {
    0 -> emptyList()
    1 -> listOf(list[0])
    else -> list
  }
}

public fun buildPolicyServiceText(activity: Context): SpannableString {
  val string: String = activity.getResources()?.getString(R.string.welcome_20190808_4) ?: ""
  val string1: String = activity.getResources()?.getString(R.string.welcome_20190808_5) ?: ""
  val string2: String = activity.getResources()?.getString(R.string.personal_service_link_title) ?: ""
  val string3: String = activity.getResources()?.getString(R.string.weather_user_agreement_title) ?: ""
  val string4: String = activity.getResources()?.getString(R.string.permission_usage_instructions) ?: ""
  val useSentences: String = activity.getResources()?.getString(R.string.user_agreement_use_sentences) ?: ""
  val policyText: String? = activity.getResources()?.getString(
    R.string.weather_policy_service_choose_text,
    string,
    string1,
    string2,
    string,
    string1,
    string3,
    string4,
    useSentences
  )
  // The format arguments repeat string and string1, so highlightLinkText styles every occurrence
  // while setPolicyLinkSpan styles only the first.
  val spannable: SpannableString = SpannableString(policyText)
  highlightLinkText(activity, spannable, string)
  highlightLinkText(activity, spannable, string1)
  setPolicyLinkSpan(activity, spannable, string2, 4)
  setPolicyLinkSpan(activity, spannable, string3, 3)
  setPolicyLinkSpan(activity, spannable, string4, 1)
  setPolicyLinkSpan(activity, spannable, useSentences, 0)
  return spannable
}

@Throws(IOException::class, XmlPullParserException::class)
private fun findStringValue(parser: XmlPullParser, name: String): String? {
  var eventType: Int = parser.getEventType()
  while (eventType != XmlPullParser.END_DOCUMENT) {
    if (eventType == XmlPullParser.START_TAG && "string" == parser.getName() &&
      name == parser.getAttributeValue(null, "name")
    ) {
      return parser.nextText()
    }
    eventType = parser.next()
  }
  return null
}

private fun bytesToHex(bytes: ByteArray?): String? {
  if (bytes == null) {
    return null
  }
  val buffer: StringBuffer = StringBuffer()
  for (b: Byte in bytes) {
    // Bytes below 0x10 get a leading zero so every byte is two chars. Example: 0x0A gives "0A".
    if ((b.toInt() and 0xff) < 16) {
      buffer.append("0" + Integer.toHexString(b.toInt() and 0xff))
    } else {
      buffer.append(Integer.toHexString(b.toInt() and 0xff))
    }
  }
  return buffer.toString().uppercase(Locale.ENGLISH)
}

public fun getRemoteConfigUrl(context: Context, key: String): String {
  var value: String? = null
  try {
    val stream: InputStream = context.getAssets().open("hihonor/remoteconfig_urls.xml")
    try {
      val parser: XmlPullParser = Xml.newPullParser()
      parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
      parser.setInput(stream, null)
      value = findStringValue(parser, key)
    } finally {
      stream.close()
    }
  } catch (e: XmlPullParserException) {
    Log.e("RemoteConfigManager", "Error parsing XML", e)
  } catch (e: IOException) {
    Log.e("RemoteConfigManager", "Error reading XML file", e)
  }
  return value ?: ""
}

/**
 * Blurs in place into bitmap, which must be mutable and 8888-format to match U8_4.
 * ScriptIntrinsicBlur accepts radii in (0, 25] only.
 */
public fun blurBitmap(radius: Int, context: Context, bitmap: Bitmap): Unit {
  var script: RenderScript? = null
  var input: Allocation? = null
  var output: Allocation? = null
  var blur: ScriptIntrinsicBlur? = null
  try {
    script = RenderScript.create(context)
    script.setMessageHandler(RenderScript.RSMessageHandler())
    input = Allocation.createFromBitmap(script, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
    output = Allocation.createTyped(script, input.getType())
    blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script))
    blur.setInput(input)
    blur.setRadius(radius.toFloat())
    blur.forEach(output)
    output.copyTo(bitmap)
  } finally {
    if (script != null) {
      // releaseAllContexts releases every context created by RenderScript.create in the process,
      // not only this one.
      RenderScript.releaseAllContexts()
    }
    input?.destroy()
    output?.destroy()
    blur?.destroy()
  }
}

/**
 * Uses the platform default trust store (null KeyStore). Exactly one X509TrustManager is required,
 * or IllegalStateException is thrown.
 */
public fun getDefaultTrustManager(): X509TrustManager {
  try {
    val factory: TrustManagerFactory = TrustManagerFactory.getInstance(
      TrustManagerFactory.getDefaultAlgorithm()
    )
    factory.init(null as KeyStore?)
    val trustManagers: Array<TrustManager> = factory.getTrustManagers()
    if ((trustManagers.size != 1) || (trustManagers[0] !is X509TrustManager)) {
      val errorMsg: String = "Unexpected default trust managers:" + Arrays.toString(trustManagers)
      throw IllegalStateException(errorMsg)
    }
    return trustManagers[0] as X509TrustManager
  } catch (e: GeneralSecurityException) {
    throw AssertionError(e)
  }
}

/**
 * 执行设备签名
 */
private fun signDeviceModels(client: AmsClient): Unit {
  // Every cached request is marked with setEscape(true) before sending. An entry of another type
  // fails the cast with ClassCastException.
  val signRequestList: ArrayList<*>? =
    AgreementCache.getInstance().getAllCachedObjects(
      DeviceSignRequest::class.java,
      "SignTypeDeviceModel"
    )
  if ((signRequestList != null) && !signRequestList.isEmpty()) {
    for (model: Any? in signRequestList) {
      val request: DeviceSignRequest = model as DeviceSignRequest
      request.setEscape(true)
      client.signDevice(request)
    }
  }
}

public fun CoroutineContext.plusContext(context: CoroutineContext): CoroutineContext {
  if (context === EmptyCoroutineContext) {
    return this
  }
  // Adding the empty context returns this unchanged without folding.
  return this + context
}

/**
 * 执行成员签名
 */
private fun signMemberModels(client: AmsClient): Unit {
  val models: ArrayList<*>? =
    AgreementCache.getInstance().getAllCachedObjects(
      MemberRequest::class.java,
      "SignTypeMemberModel"
    )
  if ((models != null) && !models.isEmpty()) {
    for (model: Any? in models) {
      val request: MemberRequest = model as MemberRequest
      request.setEscape(true)
      client.signMember(request)
    }
  }
}

private fun logLocationInfo(): Unit {
  val locationNewLocation: Location? = DeviceUtils.getMyLocation()
  val locationLastLocation: Location? = DeviceUtils.getLastLocation()
  val locationSuccessLocation: Location? = DeviceUtils.getLastRefreshSuccessLocation()
  val logBuild: StringBuilder = StringBuilder()
  logBuild.append("location: ")
  if (locationNewLocation == null) {
    logBuild.append("null")
  } else {
    logBuild.append(locationNewLocation.getProvider()).append("-")
      .append(
        LocationUtils.getEncryptedLocation(
          locationNewLocation.getLatitude(),
          locationNewLocation.getLongitude()
        )
      )
  }

  logBuild.append(", lastLocation: ")
  if (locationLastLocation == null) {
    logBuild.append("null")
  } else {
    logBuild.append(
      locationLastLocation.getProvider()
    ).append("-").append(
      LocationUtils.getEncryptedLocation(
        locationLastLocation.getLatitude(),
        locationLastLocation.getLongitude()
      )
    )
  }

  logBuild.append(", locationSuccess: ")
  if (locationSuccessLocation == null) {
    logBuild.append("null")
  } else {
    logBuild.append(
      locationSuccessLocation.getProvider()
    ).append("-").append(
      LocationUtils.getEncryptedLocation(
        locationSuccessLocation.getLatitude(),
        locationSuccessLocation.getLongitude()
      )
    )
  }

  Logger2.error("WeatherFailTips", logBuild.toString())
}

/**
 * 执行用户签名
 */
private fun signUserModels(client: AmsClient): Unit {
  val models: ArrayList<*>? =
    AgreementCache.getInstance().getAllCachedObjects(
      UserSignRequest::class.java,
      "SignTypeUserModel"
    )
  if ((models != null) && !models.isEmpty()) {
    for (model: Any? in models) {
      val request: UserSignRequest = model as UserSignRequest
      request.setEscape(true)
      client.signUser(request)
    }
  }
}

public fun logWeatherFailTips(cityInfo: CityInfo?, desc: String?): Unit {
  if (cityInfo == null) {
    Logger2.error("WeatherFailTips", "==printWeatherFailTipsLog--cityInfo= null")
    return
  }
  val builder: StringBuilder = StringBuilder()
  builder.append("isLocationCity:").append(cityInfo.isLocationCity()).append(",CityCode:")
    .append(cityInfo.getCityCode()).append(",CityName:").append(cityInfo.mCityName)
  // desc is appended only when non-empty.
  if (!TextUtils.isEmpty(desc)) {
    builder.append(",additionalDesc:").append(desc)
  }
  val weatherFailMsg: String? =
    WeatherFailEventCache.getInstance().getWeatherTaskDescAll(WeatherFailEventCache.getCityKey(cityInfo))
  Logger2.error(
    "WeatherFailTips",
    "==printWeatherFailTipsLog-- " + builder.append(", weatherFailMsg: ").append(weatherFailMsg).toString()
  )
}

/**
 * 执行游客签名
 */
private fun signVisitorModels(client: AmsClient): Unit {
  val models: ArrayList<*>? =
    AgreementCache.getInstance().getAllCachedObjects(
      VisitorSignRequest::class.java,
      "SignTypeVisitorModel"
    )
  if ((models != null) && !models.isEmpty()) {
    for (model: Any? in models) {
      val request: VisitorSignRequest = model as VisitorSignRequest
      request.setEscape(true)
      client.signVisitor(request)
    }
  }
}

/**
 * Needs assetLoader set by initAmsSdk first; otherwise the !! throws NullPointerException, which
 * is not wrapped. Reads in 1024-byte chunks until read returns 0 or -1. The return inside use
 * still closes both streams.
 */
private fun readAssetBytes(assetName: String): ByteArray {
  try {
    ByteArrayOutputStream().use { output ->
      assetLoader!!.assets.open(assetName).use { inputStream ->
        val buffer: ByteArray = ByteArray(1024)
        var bytesRead: Int
        while ((inputStream.read(buffer).also { bytesRead = it }) > 0) {
          output.write(buffer, 0, bytesRead)
        }
        return output.toByteArray()
      }
    }
  } catch (e: IOException) {
    throw AmsSdkException(e)
  }
}

/**
 * Only the upper bound is checked, and toIndex == size is allowed as an exclusive end.
 */
public fun checkToIndex(
  toIndex: Int,
  size: Int,
): Unit {
  if (toIndex > size) {
    throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
  }
}

/**
 * Only permissions not yet granted are requested. With a rationale for both, they are requested
 * straight away with code 105.
 */
public fun requestLocationPermission(activity: Activity, requestCode: Int): Unit {
  Logger2.info("PermissionManager", "requestLocationPermission requestCode = $requestCode")

  val permissions: Array<String> = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
  )

  val missingPermissions: Array<String> =
    permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }.toTypedArray()

  if (missingPermissions.isEmpty()) {
    Logger2.info("PermissionManager", "No required permissions to request")
    return
  }

  if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) &&
    activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
  ) {
    requestPermissionsSafe(activity, missingPermissions, 105)
    return
  }

  val privacyStatus: Int = WeatherSettings.getPrivacyStatusWithDefault(1, activity)
  Logger2.debug("PermissionManager", "PrivacyStatus: " + privacyStatus + ", RequestCode: " + requestCode)

  when {
    // For request code 106 with privacy status 3, the city add screen opens instead of a
    // permission request, and the guide flag is cleared first.
    requestCode == 106 && privacyStatus == 3 -> {
      Logger2.debug("ActivityNavigator", "jumpToAddCityActivity")
      try {
        val intent: Intent = Intent()
        intent.setComponent(
          ComponentName(
            "com.hihonor.android.totemweather",
            CityAddActivity.getAddCityPage().name
          )
        )
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        WeatherSettings.setFirstTime(activity, false)
        activity.startActivity(intent)
      } catch (e: ActivityNotFoundException) {
        Logger2.error("ActivityNavigator", "CityAddActivity not found = " + e)
      } catch (e: IllegalArgumentException) {
        Logger2.error("ActivityNavigator", "Invalid arguments = " + e)
      }
    }
    requestCode == 106 -> {
      if (!PolicyState.getInstance().isSimpleDisplayMode()) {
        requestPermissionsSafe(activity, missingPermissions, 107)
      } else {
        Logger2.info("PermissionManager", "Skipped due to simple display mode")
      }
    }
    privacyStatus == 2 -> {
      requestPermissionsSafe(activity, missingPermissions, 107)
    }
    else -> {
      // In all other cases the three dialogs are queued and shown by one builder.
      val cb: ActivityCallbackAdapter = ActivityCallbackAdapter(activity)
      val dialogBuilder: FragmentTransactionHelper = FragmentTransactionHelper(activity.getFragmentManager())
      dialogBuilder.addDialog(AlertDialogFragment.newInstance(18, cb))
      dialogBuilder.addDialog(AlertDialogFragment.newInstance(19, cb))
      dialogBuilder.addDialog(AlertDialogFragment.newInstance(24, cb))
      dialogBuilder.showNext()
    }
  }
}

@Throws(java.lang.Exception::class)
public fun aesDecrypt(encrypted: String, key: String): String {
  val secretKey: SecretKeySpec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
  val combined: ByteArray = Base64.getDecoder().decode(encrypted)

  val iv: ByteArray = ByteArray(16)
  val cipherText: ByteArray = ByteArray(combined.size - 16)

  System.arraycopy(combined, 0, iv, 0, 16)
  System.arraycopy(combined, 16, cipherText, 0, cipherText.size)

  val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
  cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
  val decrypted: ByteArray = cipher.doFinal(cipherText)

  return String(decrypted, StandardCharsets.UTF_8)
}

public fun fillNulls(
  array: Array<Any?>,
  fromIndex: Int,
  toIndex: Int,
): Unit {
  for (i in fromIndex until toIndex) {
    array[i] = null
  }
}

/**
 * Decrypts AES-256-GCM data whose key is not passed in but derived from encryptedData. Bytes 0..23
 * and 1000..1023 of encryptedData form a 48-byte salt block, so encryptedData must hold at least
 * 1024 bytes or arraycopy throws.
 */
@Throws(java.lang.Exception::class)
public fun gcmDecrypt(
  encryptedData: ByteArray,
  combinedNonce: ByteArray,
  aad: ByteArray,
): ByteArray {
  // 分离Salt和string密钥
  val saltRaw: ByteArray = ByteArray(48)
  System.arraycopy(encryptedData, 0, saltRaw, 0, 24)
  System.arraycopy(encryptedData, 1000, saltRaw, 24, 24)

  val maskHex: String = "7777772e686967777772e6869686f6e6f722e636f6d20666f7220636c6f756420637573746f6d657220636c6f756486f6e6f722e636f6d"
  val s: ByteArray = maskHex.hexToBytes()
  val saltCbc: ByteArray = ByteArray(48)
  // Each salt byte is XORed with the byte at the same index of s, so s must hold at least 48
  // bytes.
  for (i in saltRaw.indices) {
    saltCbc[i] = (saltRaw[i].toInt() xor s[i].toInt()).toByte()
  }

  // The first 32 unmasked bytes become the PBKDF2 password and the last 16 become the PBKDF2 salt.
  val aesKey: ByteArray = ByteArray(32)
  val storedString: ByteArray = ByteArray(16)
  System.arraycopy(saltCbc, 0, aesKey, 0, 32)
  System.arraycopy(saltCbc, 32, storedString, 0, 16)

  // 解码string密钥
  val charset: Charset = StandardCharsets.US_ASCII
  val byteBuffer: ByteBuffer = ByteBuffer.allocate(32)
  byteBuffer.put(aesKey)
  byteBuffer.flip()
  // The decoder replaces bytes above 0x7F with the replacement character, so those bytes do not
  // reach the password unchanged.
  val charBuffer: CharBuffer = charset.decode(byteBuffer)
  // The whole backing array is used as the password, not only the chars up to the buffer limit.
  val array: CharArray = charBuffer.array()

  // 推导实际密钥
  val iterations: Int = 5000
  val keyLength: Int = 256
  // 5000 iterations of PBKDF2-HMAC-SHA256 produce a 256-bit key. Changing the count or the length
  // gives a different key, and every tag check then fails.
  val SECRET_PARAM_SLAT: PBEKeySpec = PBEKeySpec(array, storedString, iterations, keyLength)
  val factory: SecretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
  val SECRET_KEY_SLAT: ByteArray = factory.generateSecret(SECRET_PARAM_SLAT).encoded
  val secretKeyA: SecretKeySpec = SecretKeySpec(SECRET_KEY_SLAT, "AES")

  // The first 12 bytes of combinedNonce are the nonce. The rest is ciphertext followed by the
  // 128-bit tag.
  val gcmSpec: GCMParameterSpec = GCMParameterSpec(128, combinedNonce, 0, 12)

  // Naming the provider makes getInstance throw NoSuchProviderException wherever "AndroidOpenSSL"
  // is not installed.
  val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding","AndroidOpenSSL")
  Log.e("aku","provider: "+cipher.getProvider().getName());
  // GCM连接模式，不使用PKCS#5Padding
  // cipher.getProvider() 获取加密服务提供方
  cipher.init(Cipher.DECRYPT_MODE, secretKeyA, gcmSpec)
  // The AAD must be identical to the AAD used when encrypting, or doFinal throws
  // AEADBadTagException.
  cipher.updateAAD(aad)
  return cipher.doFinal(combinedNonce, 12, combinedNonce.size - 12)
}

/**
 * Takes the value resolveThreadState returned. noThreadMarker means nothing was installed, so
 * there is nothing to restore; anything else is handed to kotlinx's restoreThreadContext.
 */
public fun updateThreadContext(context: CoroutineContext, oldState: Any?): Unit {
  if (oldState === noThreadMarker) {
    return
  }
  restoreThreadContext(context, oldState)
}

public fun getParallelExecutor(): Executor {
  return parallelExecutor
}

public fun saveAllergyVoteTime(subAllergyType: String, cityCodeDC: String?): Unit {
  val todayDate = DateUtils2.getTodayStartMillis(TimeZone.getDefault())
  // The key must match isAllergyVoteToday's. A null cityCodeDC becomes the text "null" in the key.
  EventTracker.putLong(
    EventTracker.DEFAULT,
    (((("ALLERGY_VOTE_TIME_" + subAllergyType) + "_") + cityCodeDC)),
    todayDate.toLong(),
    null,
    12
  )
}

/**
 * Uses system display metrics and truncates. Example: density 1.5 and 10 dp give 15.
 */
public fun dpToPx(dp: Float): Int {
  return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics())
    .toInt()
}

/**
 * Styles only the first occurrence in the primary text colour of context's theme (a dialog's own, dark or light).
 * Without a context the color is -1, which is opaque white.
 */
private fun highlightWelcomeText(context: Context?, sbs: SpannableString, content: String) {
  val start: Int = sbs.indexOf(content)
  val end: Int = start + content.length
  val actColor: Int =
    context?.getColor(AppUtils.getThemeResourceId(android.R.attr.textColorPrimary, context)) ?: -1
  if ((start > -1) && (end <= sbs.length)) {
    sbs.setSpan(ForegroundColorSpan(actColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    sbs.setSpan(TypefaceSpan("textFontFamilyMedium"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    sbs.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
}

public fun logSecurityError(tag: String, msg: String): Unit {
  Log.e("SecurityComp10105302: " + tag, msg)
}

private fun highlightLinkText(
  activity: Context,
  sbs: SpannableString,
  key: String,
): Unit {
  val actColor: Int = activity.getColor(AppUtils.getThemeResourceId(android.R.attr.textColorPrimary, activity))
  // key is used as a regex pattern, so it must not contain regex metacharacters.
  val regex: Regex = Regex(("(" + key) + ")")
  for (matchResult: MatchResult in regex.findAll(sbs)) {
    val start: Int = matchResult.range.first
    val end: Int = start + key.length
    if ((start <= -1) || (end > sbs.length)) {
      break
    }
    sbs.setSpan(ForegroundColorSpan(actColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    sbs.setSpan(TypefaceSpan("textFontFamilyMedium"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    sbs.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
}

/**
 * Only the first occurrence gets the span, and nothing is set when context is null or the text is
 * absent. type selects which policy PolicyClickableSpan opens.
 */
public fun setPolicyLinkSpan(
  context: Context?,
  sbs: SpannableString,
  targetStr: String,
  type: Int,
): Unit {
  val start: Int = sbs.indexOf(targetStr)
  val end: Int = targetStr.length + start
  if ((start > -1) && (end <= sbs.length) && (context != null)) {
    sbs.setSpan(UserAgreementSpan(context, type), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (AppUtils.isSystemDefaultFont()) {
      sbs.setSpan(
        TypefaceSpan(AppUtils.getTypeface("HnChinese-medium")),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
  }
}

@Throws(java.lang.Exception::class)
public fun aesEncrypt(plain: String, key: String): String {
  val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
  val aesKey: SecretKeySpec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
  val iv: ByteArray = ByteArray(16)
  // SecureRandom用于生成安全的随机数
  RandomProvider.getRandom().nextBytes(iv)

  cipher.init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(iv))
  val encrypted: ByteArray = cipher.doFinal(plain.toByteArray(StandardCharsets.UTF_8))

  val combined: ByteArray = ByteArray(16 + encrypted.size)
  System.arraycopy(iv, 0, combined, 0, 16)
  System.arraycopy(encrypted, 0, combined, 16, encrypted.size)

  return Base64.getEncoder().encodeToString(combined)
}

private fun requestPermissionsSafe(
  activity: Activity,
  permissions: Array<String>,
  requestCode: Int,
): Unit {
  // Nothing is requested when the array is empty.
  if (permissions.isEmpty()) {
    Logger2.debug("PermissionManager", "No permissions to request")
    return
  }
  Logger2.debug("PermissionManager", "Requesting permissions with code: $requestCode")
  activity.requestPermissions(permissions, requestCode)
}

/**
 * Two signing paths. When SdkInitializer.getAppConfig().m() holds, the key comes from cloudKeyBytes.
 * Otherwise the HMAC key is unwrapped from javaKeyBytes with gcmDecrypt. Both paths wrap any
 * failure in AmsSdkException.
 */
public fun offlineHmacSignString(content: String?): String {
  if (SdkInitializer.getAppConfig().m()) {
    try {
      val keyBytes: ByteArray? = cloudKeyBytes
      val seed: ByteArray? = AgreementCache.getInstance().getSignSeed()

      return com.hihonor.secure.android.common.toolv2.a.a(seed, keyBytes, content)
    } catch (e: Exception) {
      throw AmsSdkException(e)
    }
  }
  try {
    // Throws, wrapped as AmsSdkException, unless loadCloudImages has loaded the Java asset first.
    val keyBytes: ByteArray = javaKeyBytes!!
    val seed: ByteArray = "6156a260514bdd2f0dddf63f84d4cc8df01a487d82f1418b3bdb586c4105a56c608d1b11383cd85e92b2f347e49237dae2669a2a27b7f7573542479d565bda94e21bba092a20f852af18a0fc7fcb2b2fcd6e7877658a1a4ea7032d09852512260f1c2b7e389645fc28ebc55637b53357e35dbac0353e5df53ec453511086e7c8".hexToBytes()

    val domain: String = "ams/sdk/security/zkWAh"

    // The asset bytes are the encryptedData input, so the asset must be at least 1024 bytes. The
    // hex seed supplies the nonce and ciphertext, and the domain string is the AAD.
    val pString: ByteArray = gcmDecrypt(keyBytes, seed, domain.toByteArray(StandardCharsets.UTF_8))

    return HMACSHA256.hmacSHA256Encrypt(content, pString)
  } catch (e: Exception) {
    throw AmsSdkException(e)
  }
}

/**
 * Pending messages are removed first so a queued delayed sign task cannot run. quitSafely then
 * lets messages already due finish before join returns. An interrupt during join is swallowed and
 * the interrupt flag stays cleared.
 */
public fun stopBackgroundThread(): Unit {
  if (backgroundHandler != null) {
    backgroundHandler!!.removeCallbacksAndMessages(null)
  }
  if ((backgroundThread != null) && backgroundThread!!.isAlive()) {
    backgroundThread!!.quitSafely()
    try {
      backgroundThread!!.join()
    } catch (e: InterruptedException) {
      e.message
    }
  }
}

/**
 * Lowercasing with Locale.ROOT makes case variants map to the same name-based UUID. The result is
 * 32 hex chars.
 */
public fun nameUuidNoDash(text: String): String {
  val uuid: UUID = UUID.nameUUIDFromBytes(text.lowercase(Locale.ROOT).toByteArray(
    StandardCharsets.UTF_8)
  )
  return uuid.toString().replace("-", "")
}

public fun CoroutineContext.getThreadLocalFromContext(): Any {
  return threadContextElements(this)
}

public fun CoroutineContext.Element.getElementOrNull(key: KeyedItem): CoroutineContext.Element? {
  return if ((this.key == key)
  ) this
  else null
}

/**
 * Throws NoSuchElementException on an empty map. The result is an immutable one-entry map.
 */
public fun Map<*, *>.firstEntryMap(): Map<*, *> {
  val entry: Map.Entry<*, *> = this.entries.iterator().next()
  return Collections.singletonMap(entry.key, entry.value)
}

public fun getConditionFalse(): CityState {
  return conditionFalseMarker
}

/**
 * Installs the context's thread-context elements through kotlinx's updateThreadContext.
 * Returns noThreadMarker when the context has none, otherwise the state to restore later.
 */
public fun CoroutineContext.resolveThreadState(oldState: Any?): Any? {
  val state: Any? = kotlinx.coroutines.internal.updateThreadContext(this, oldState)
  return if (state === NO_THREAD_ELEMENTS) noThreadMarker else state
}
