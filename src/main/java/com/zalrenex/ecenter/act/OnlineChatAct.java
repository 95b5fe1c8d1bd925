/*
 * Declares an empty class with no fields or methods.
 */
package com.zalrenex.ecenter.act;

public class OnlineChatAct {
}
