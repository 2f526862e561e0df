/*
 * Adapts a no-argument lambda to Runnable; each run calls the lambda once.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

class Function0Runnable(private val block:()->Unit):Runnable
{
    override fun run() {
        block.invoke()
    }
}
