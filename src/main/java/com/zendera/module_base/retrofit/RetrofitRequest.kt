/*
 * Sends GET and POST calls through one Retrofit instance, built lazily from BaseManager's base URL
 * and rebuilt when that URL changes. Each call goes through execute, which reads the raw body as
 * JSON. Code 0 parses data into the Subscriber subclass's type argument, which getResultType finds
 * by reflection. Any other code, an HTTP error, a network error or a parse exception becomes
 * onAfterFailure. An interceptor adds the token header to every request, and also a Des sign
 * header when BaseConstants.isSign is set.
 */
package com.zendera.module_base.retrofit

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendera.module_base.config.BaseConstants
import com.zendera.module_base.config.BaseManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 网络请求：返回 {"code","msg","data"}，code为0时data转为Subscriber的泛型类型；结果在主线程回调
 */
object RetrofitRequest {
    private val gson = Gson()
    /**
     * The cached instance and the base URL it was built with; getService's lock guards both.
     */
    private var retrofit: Retrofit? = null
    private var retrofitBaseUrl: String? = null

    interface ApiService {
        @GET
        fun get(@Url url: String, @QueryMap params: Map<String, String>): Call<ResponseBody>

        @POST
        fun post(@Url url: String, @Body body: Any): Call<ResponseBody>
    }

    fun <T> sendGetRequest(path: String, params: Map<String, Any>?, subscriber: Subscriber<T>) {
        val query = HashMap<String, String>()
        // Every value becomes its string form, so 5 becomes "5" and a null value becomes "null"; a
        // null map sends no query at all.
        params?.forEach { query[it.key] = "${it.value}" }
        execute(getService().get(path, query), subscriber)
    }

    fun <T> sendPostRequest(path: String, params: Map<String, Any>?, subscriber: Subscriber<T>) {
        // A null map is sent as an empty JSON object body.
        execute(getService().post(path, params ?: HashMap<String, Any>()), subscriber)
    }

    fun <T> sendPostRequest(path: String, subscriber: Subscriber<T>) {
        sendPostRequest(path, null, subscriber)
    }

    @Synchronized
    private fun getService(): ApiService {
        val baseUrl = BaseManager.getBaseUrl()
        // Rebuilt whenever BaseManager reports a different base URL, so switching environments
        // takes effect on the next request.
        if (retrofit == null || baseUrl != retrofitBaseUrl) {
            val client = OkHttpClient.Builder()
                .addInterceptor(Interceptor { chain ->
                    val builder = chain.request().newBuilder()
                    // Token and sign are read inside the interceptor for each request, so a login
                    // change applies without rebuilding the client.
                    val token = BaseManager.getToken()
                    if (!token.isNullOrEmpty()) {
                        builder.header("token", token)
                    }
                    if (BaseConstants.isSign) {
                        builder.header("sign", Des.createSign())
                    }
                    chain.proceed(builder.build())
                })
                .build()
            // Retrofit requires the base URL to end with a slash; request paths here start with
            // one, so they resolve from the host root.
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            retrofitBaseUrl = baseUrl
        }
        // A new service proxy is created on each call; only the Retrofit instance is cached.
        return retrofit!!.create(ApiService::class.java)
    }

    private fun <T> execute(call: Call<ResponseBody>, subscriber: Subscriber<T>) {
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    val body = response.body()
                    // A non-2xx status or an empty body becomes failure -1 with the status in the
                    // message, for example "HTTP 500".
                    if (!response.isSuccessful || body == null) {
                        fail(subscriber, -1, "HTTP " + response.code())
                        return
                    }
                    val json = JsonParser.parseString(body.string()).asJsonObject
                    // A missing or non-numeric code throws, and the catch turns it into failure
                    // -1.
                    val code = json.get("code").asInt
                    val msgElement = json.get("msg")
                    val msg = if (msgElement == null || msgElement.isJsonNull) null else msgElement.asString
                    if (code == 0) {
                        // The result is converted before posting, so a conversion error becomes a
                        // failure instead of a result.
                        val result: T = gson.fromJson(json.get("data"), getResultType(subscriber))
                        Handler(Looper.getMainLooper()).post { subscriber.onResult(result) }
                    } else {
                        fail(subscriber, code, msg)
                    }
                } catch (e: Exception) {
                    // Any parse or conversion exception maps to code -1 with the exception
                    // message.
                    fail(subscriber, -1, e.message)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                fail(subscriber, -1, t.message)
            }
        })
    }

    private fun fail(subscriber: Subscriber<*>, code: Int, msg: String?) {
        Handler(Looper.getMainLooper()).post { subscriber.onAfterFailure(code, msg) }
    }

    /**
     * 从Subscriber子类的泛型父类读取T
     */
    private fun getResultType(subscriber: Subscriber<*>): Type {
        // Walks up to the class whose direct parent is Subscriber and reads that parent's generic
        // form. For object : Subscriber<HashMap<String, String>>() this yields HashMap<String,
        // String>. A raw parent falls back to Any, so data parses into Gson's generic objects.
        var clazz: Class<*> = subscriber.javaClass
        while (clazz.superclass != null && clazz.superclass != Subscriber::class.java) {
            clazz = clazz.superclass
        }
        val superType = clazz.genericSuperclass
        return if (superType is ParameterizedType) superType.actualTypeArguments[0] else Any::class.java
    }
}
