/*
 * Wraps a single boolean, hasOpenInvitationUrl, which defaults to false.
 */
package cn.obrilia.comm.bean

data class CheckInvitePrizeBean(
    val hasOpenInvitationUrl: Boolean = false
)
