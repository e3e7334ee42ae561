/*
 * Result of an API call: a success with a body, an error with a message, or a success with no
 * body.
 */
package com.telmelix.whosdaddy.api.response

sealed class ApiResponse<out T>

data class SuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ErrorResponse(val errorMessage: String) : ApiResponse<Nothing>()

object EmptyResponse : ApiResponse<Nothing>()
