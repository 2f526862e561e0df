/*
 * Two AB groups; a test's current group is compared against these values.
 */
package com.yy.appbase.abtest.newab

/**
 * The groups of an AB test.
 */
enum class NAB {
    A,
    B
}
