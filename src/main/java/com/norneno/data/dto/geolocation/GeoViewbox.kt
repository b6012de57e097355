/*
 * Private defaults that start each minimum bound at its axis maximum and each maximum bound at its
 * axis minimum.
 */
package com.norneno.data.dto.geolocation

private const val MIN_LATITUDE_DEFAULT_NORTH = 90.0

private const val MAX_LATITUDE_DEFAULT_SOUTH = -90.0

private const val MIN_LONGITUDE_DEFAULT_EAST = 180.0

private const val MAX_LONGITUDE_DEFAULT_WEST = -180.0
