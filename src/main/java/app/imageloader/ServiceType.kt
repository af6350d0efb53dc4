/*
 * Gives each consultation type a numeric code, with NONE mapped to null.
 */
package app.imageloader

/**
 * 1设计师咨询，2售前咨询，3售后咨询
 */
enum class ServiceType(val code: Long?) {
    NONE(null),
    DESIGNER(264344447L),
    PRE_SALES(264345444L),
    AFTER_SALES(264345445L)
}
