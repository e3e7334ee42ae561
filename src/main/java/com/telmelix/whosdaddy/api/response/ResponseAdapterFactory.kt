/*
 * Retrofit call adapter that makes a Call<ApiResponse<T>> succeed at the Retrofit level. HTTP
 * errors, network failures and null bodies are folded into ApiResponse values. The factory unwraps
 * the declared type to find T, and Retrofit converts the body as T. ApiResponseCall delegates the
 * real request and maps its outcome. Other return types are declined and returning null leaves
 * them to other adapters.
 */
package com.telmelix.whosdaddy.api.response

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Suspend methods reach the factory as Call<…>, so only Call-typed returns are considered.
        if (getRawType(returnType) != Call::class.java) return null
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != ApiResponse::class.java) return null
        val bodyType = getParameterUpperBound(0, callType as ParameterizedType)
        return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = ApiResponseCall(call)
        }
    }
}

private class ApiResponseCall<T>(private val delegate: Call<T>) : Call<ApiResponse<T>> {
    private fun toApiResponse(response: Response<T>): ApiResponse<T> {
        val body = response.body()
        // A failed status is checked first; e.g. a 404 with message Not Found yields
        // ErrorResponse("404 Not Found").
        return when {
            !response.isSuccessful -> ErrorResponse("${response.code()} ${response.message()}")
            body == null -> EmptyResponse
            else -> SuccessResponse(body)
        }
    }

    override fun enqueue(callback: Callback<ApiResponse<T>>) = delegate.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) =
            callback.onResponse(this@ApiResponseCall, Response.success(toApiResponse(response)))

        // Transport or conversion failures are also delivered through onResponse as a successful
        // ErrorResponse, falling back to toString when the message is null.
        override fun onFailure(call: Call<T>, t: Throwable) =
            callback.onResponse(this@ApiResponseCall, Response.success(ErrorResponse(t.message ?: t.toString())))
    })

    /**
     * Synchronous path mapped the same way, but an exception from execute still propagates.
     */
    override fun execute(): Response<ApiResponse<T>> = Response.success(toApiResponse(delegate.execute()))
    override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
