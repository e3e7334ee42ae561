/*
 * Envelope whose data field carries the payload of each ApiService reply.
 */
package com.telmelix.whosdaddy.api.response

data class BaseResponse<T>(val data: T)
