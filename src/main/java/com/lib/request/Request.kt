package com.lib.request


import com.veldedor.launcher.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import com.lib.request.util.ThreadPoolUtils
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tasks.DownloadResourceRunnable
import tasks.DownloadTask

class Request {
    interface Callback<T> {
        fun onResult(nodes: ArrayList<*>)
        fun onUpgrade(nodes: ArrayList<*>)
        fun onFail(t: Throwable) {
            PrefUtils
        }
    }

    interface DownloadCallback {
        fun onSuc()
        fun onProgress(total: Long, current: Long) {}
    }

    companion object {
        @JvmField val companion = this

        private fun createRetrofit(
            client: OkHttpClient,
            baseUrl: String
        ): Retrofit {
            return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }

        private fun createClient(context: Context): OkHttpClient {
            return OkHttpClient.Builder()
                .cache(Cache(File(context.cacheDir, "request_cache"), 10L * 1024 * 1024))
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(NetInterceptor().apply {
                    this.context = context
                })
                .addInterceptor(NoNetInterceptor().apply {
                    this.context = context
                })
                .addInterceptor(UnzipInterceptor().apply {
                    this.context = context.applicationContext
                })
                .addInterceptor(DecryptInterceptor())
                .build()
        }

        @JvmStatic
        fun newRetrofitReqData(
            context: Context,
            baseUrl: String,
            cacheKey: String,
            appKey: String,
            callback: Callback<*>,
            beanType: Type
        ) {
            val client = createClient(context)
            val retrofit = createRetrofit(client, baseUrl)

            var cache: String?
            PrefUtils.also {
                val cacheFile = File(File(context.getExternalFilesDir(null), "res"), cacheKey)
                cache = if (cacheFile.exists()) it.readFile(cacheFile) else ""
            }

            // Builds JsonResult<beanType> so Gson deserializes the nodes as the caller's bean
            // type.
            val nodesType = TypeToken.getParameterized(JsonResult::class.java, beanType).type
            var version =
                context.getSharedPreferences(PrefUtils.prefsName, Context.MODE_PRIVATE).getInt(cacheKey + PrefUtils.versionSuffix, 0)
            // Cached data reaches onResult before the network call. With no cache the version is
            // reset to 0, whatever is stored, so the server is asked from scratch. A cache that
            // fails to parse is ignored.
            if (cache?.isNotEmpty() == true) {
                runCatching {
                    Gson().fromJson<JsonResult<*>>(cache, nodesType as Type).nodes?.also {
                        callback.onResult(it)
                    }
                }.onFailure {
                    PrefUtils
                }
            } else {
                version = 0
            }

            retrofit.create(NodeService::class.java).checkUpdate(appKey, version.toString())
                .enqueue(object : retrofit2.Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onFail(t)
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        val body = response.body()
                        val t = if (body != null) {
                            // string() consumes the body, so it can be read only once.
                            val jsonStr = body.string()
                            // An empty body or "[]" ends the call with no callback at all, neither
                            // onUpgrade nor onFail.
                            if (jsonStr.isEmpty() || TextUtils.equals("[]", jsonStr)) {
                                return
                            }
                            PrefUtils.also {
                                runCatching {
                                    JSONObject(jsonStr).toString(2)
                                }
                            }
                            // onUpgrade runs before saving. A parse or save error, including a
                            // null version, is reported through onFail after onUpgrade may already
                            // have fired.
                            runCatching {
                                val result = Gson().fromJson<JsonResult<*>>(jsonStr, nodesType as Type)
                                result.nodes?.also {
                                    callback.onUpgrade(it)
                                }
                                PrefUtils.also { prefsTool ->
                                    prefsTool.saveCache(
                                        context,
                                        cacheKey,
                                        jsonStr
                                    )
                                    prefsTool.saveVersion(
                                        context,
                                        result.version!!.toInt(),
                                        cacheKey
                                    )
                                }
                            }.exceptionOrNull()
                        } else {
                            Throwable("response is null")
                        }

                        if (t != null) {
                            callback.onFail(t)
                        }
                    }
                })
        }


        @JvmStatic
        fun setPreview(context: Context, view: View, name: String, urlZip: String, topLeftRadius: Int) {
            // The literal string "null" is treated like an empty URL. The view is cleared so it
            // does not keep showing an earlier image.
            if (urlZip.isEmpty() || urlZip == "null") {
                if (view is ImageView) view.setImageDrawable(null) else view.setBackgroundDrawable(
                    null
                )
                return
            }
            val cacheDir = context.getExternalFilesDir(null)
            val file = File(cacheDir, "res")
            var end = urlZip.lastIndexOf("?")
            if (end == -1) end = urlZip.length
            // As a regex the dot matches any character, so every "zip" that follows some character
            // is removed from the last path segment, not only a trailing ".zip".
            val zipName = Pattern.compile(".zip").matcher(
                urlZip.subSequence(
                    urlZip.lastIndexOf("/") + 1,
                    end
                )
            ).replaceAll("")
            var dirName = zipName
            if (end < urlZip.length) {
                dirName += urlZip.subSequence(end + 1, if ((end + 8) > urlZip.length) urlZip.length else end + 8)
            }

            val resDir = File(File(file, PrefUtils.resDirName), dirName)
            val resFile: File
            // The first existing file wins, in this order: png, 9.png, jpg, jpeg. The svg path is
            // the fallback even when it does not exist, so resFile is also the path recorded on
            // the view for the download.
            val md5 = File(resDir, "$name.png")
            if (md5.exists()) {
                resFile = md5
            } else {
                var md5 = File(resDir, "$name.9.png")
                if (md5.exists()) {
                    resFile = md5
                } else {
                    md5 = File(resDir, "$name.jpg")
                    if (md5.exists()) {
                        resFile = md5
                    } else {
                        md5 = File(resDir, "$name.jpeg")
                        if (md5.exists()) {
                            resFile = md5
                        } else {
                            md5 = File(resDir, "$name.svg")
                            resFile = md5
                        }
                    }
                }
            }

            if (resFile.exists()) {
                // Tags are cleared because the image is already local and this view no longer
                // waits on a download.
                view.setTag(R.id.res_download_md5, null)
                view.setTag(R.id.res_download_path, null)
                setLocalPreview(context, view, resFile, topLeftRadius, null)
            } else {
                // remove older versions of the same resource
                File(file, PrefUtils.resDirName).listFiles { dir, filename ->
                    filename?.endsWith("${zipName}v") ?: false
                }?.also {
                    it.forEach { file ->
                        PrefUtils.deleteFile(file)
                    }
                }

                if (view is ImageView) view.setImageDrawable(null) else view.background = null
                val downloadKey = urlZip.toString()
                // Only the first caller for a URL starts a DownloadTask. Later callers join its
                // list and return. WeakReference lets waiting views be collected before the
                // download ends.
                synchronized(pendingViews) {
                    if (pendingViews.containsKey(downloadKey)) {
                        val viewList = pendingViews[downloadKey]
                        // The tags record which download and which path this view is waiting for.
                        view.setTag(R.id.res_download_md5, downloadKey)
                        view.setTag(R.id.res_download_path, resFile.path)
                        viewList!!.add(WeakReference(view))
                        return
                    } else {
                        val viewList: ArrayList<WeakReference<View>> =
                            ArrayList<WeakReference<View>>()
                        view.setTag(R.id.res_download_md5, downloadKey)
                        view.setTag(R.id.res_download_path, resFile.path)
                        viewList.add(WeakReference(view))
                        pendingViews[downloadKey] = viewList
                    }
                }

                ThreadPoolUtils.execute(DownloadTask(urlZip, resDir, context, topLeftRadius))
            }
        }

        fun setLocalPreview(context: Context,view: View, file: File, topLeftRadius: Int, placeholder: Drawable?) {
            val request = Glide.with(context).load(file).placeholder(placeholder)
            // With a positive radius the image is center-cropped first, then its corners are
            // rounded.
            if (topLeftRadius > 0) {
                request.apply(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(topLeftRadius))));
            }
            // The drawable is set as the background, not as ImageView content, and is posted to
            // the view's thread. A failed load leaves the view unchanged.
            request.into(object : ViewTarget<View, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.post {
                        view.background = resource
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {}
            })
        }

        val pendingViews = HashMap<String, ArrayList<WeakReference<View>>>()
        private val pendingDownloads =
            HashMap<String, ArrayList<DownloadCallback>>()

        fun downloadResource(
            context: Context,
            url: String,
            targetFile: File,
            callback: DownloadCallback
        ) {
            if (url.isEmpty()) return

            // A zero-length file counts as missing and is downloaded again.
            if (targetFile.exists() && targetFile.length() > 0) {
                callback.onSuc()
                return
            }
            val retrofit =
                createRetrofit(createClient(context), "https://res-bucket.example/")
            val nodeService = retrofit.create(NodeService::class.java)
            // The first request for a URL creates the list and starts the download. Every caller,
            // including the first, is then appended to that list.
            if (!pendingDownloads.containsKey(url)) {
                ArrayList<DownloadCallback>().also { list ->
                    pendingDownloads[url] = list

                    nodeService.downloadFile(url).enqueue(object : retrofit2.Callback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            // A failed download is over: the next request for the URL starts it again.
                            pendingDownloads.remove(url)
                            list.forEach {
                            }
                        }

                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            if (response.body() != null) {
                                ThreadPoolUtils.execute(DownloadResourceRunnable(targetFile, response, list, callback, 0))
                            } else {
                                pendingDownloads.remove(url)
                            }
                        }
                    })
                }
            }

            pendingDownloads[url]?.add(callback)
        }

        @JvmStatic
        fun loadBitmap(context: Context, name: String, urlZip: String): Bitmap? {
            // Null means no image or SVG variant exists locally.
            var resFile = findLocalFile(context, name, urlZip)
            if (resFile == null) {
                return null
            }
            val mediaInfo = resFile.name
            return if (mediaInfo.endsWith("svg")) {
                val svgDocument = SVG.getFromInputStream(resFile.inputStream());
                // An SVG without a positive size is drawn at 400 px per side. In ARGB_8888 that is
                // 400*400*4 = 640,000 bytes.
                val width = if (svgDocument.documentWidth > 0)
                    svgDocument.documentWidth
                else
                    400
                val height = if (svgDocument.documentHeight > 0)
                    svgDocument.documentHeight
                else
                    400
                val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888);
                val canvas = Canvas(bitmap);
                val renderOptions = RenderOptions()
                // The viewport fills the whole bitmap, so the SVG is scaled to the chosen size.
                renderOptions.viewPort(0f, 0f, canvas.getWidth().toFloat(), canvas.getHeight().toFloat());

                svgDocument.renderToCanvas(canvas, renderOptions);

                bitmap
            } else {
                // decodeStream returns null when the file cannot be decoded.
                resFile.inputStream().use { BitmapFactory.decodeStream(it) }
            }
        }

        @JvmStatic
        fun findLocalFile(context: Context, name: String, urlZip: String): File? {
            if (urlZip.isEmpty() || urlZip == "null") {
                return null
            }

            val cacheDir = context.getExternalFilesDir(null)
            val file = File(cacheDir, "res")
            var end = urlZip.lastIndexOf("?")
            if (end == -1) end = urlZip.length
            var dirName = Pattern.compile(".zip").matcher(
                urlZip.subSequence(
                    urlZip.lastIndexOf("/") + 1,
                    end
                )
            ).replaceAll("")
            if (end < urlZip.length) {
                dirName += urlZip.subSequence(end + 1, if ((end + 8) > urlZip.length) urlZip.length else end + 8)
            }

            var resFile: File? = File(File(file, PrefUtils.resDirName), dirName)
            val md5 = File(resFile, "$name.png")
            if (md5.exists()) {
                resFile = md5
            } else {
                var md5 = File(resFile, "$name.9.png")
                if (md5.exists()) {
                    resFile = md5
                } else {
                    md5 = File(resFile, "$name.jpg")
                    if (md5.exists()) {
                        resFile = md5
                    } else {
                        md5 = File(resFile, "$name.jpeg")
                        if (md5.exists()) {
                            resFile = md5
                        } else {
                            // Unlike setPreview, a missing svg is not used as a fallback, so the
                            // result is null.
                            md5 = File(resFile, "$name.svg")
                            if (md5.exists()) {
                                resFile = md5
                            } else {
                                resFile = null
                            }
                        }
                    }
                }
            }


            return if (resFile?.exists() == true) {
                resFile
            } else {
                null
            }
        }
    }
}
