/*
 * Defines a sealed family of failures, each carrying an integer errorCode and an optional
 * ErrorData payload; the subtype names the kind of failure.
 */
package me.dravezo.core.system

import java.io.IOException

import me.dravezo.core.data.model.response.ErrorData

/**
 * Extending IOException means a catch of IOException also catches every SSError, and because the
 * class is sealed, a when over it can be exhaustive without an else branch.
 */
sealed class SSError: IOException() {
	abstract val errorCode: Int
	/**
	 * Null means no payload; subtypes accept any errorCode without checking it.
	 */
	abstract val data: ErrorData?

	data class StaylistLimitException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()
	/**
	 * As data classes, two errors of the same subtype with equal errorCode and data compare equal
	 * wherever they were thrown.
	 */
	data class NoRoomsLeftException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()
	data class NotFoundException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()
	data class PhoneAlreadyExistException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()
	data class CodeExpiredException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()
	data class UnknownException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()
	data class VersionNotSupportedException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()
	data class CardAlreadyExistException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()

	data class DeadHotelException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()

	data class InvalidArgumentException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()

	data class AuthFailedException(
		override val errorCode: Int,
		override val data: ErrorData?) : SSError()
}
