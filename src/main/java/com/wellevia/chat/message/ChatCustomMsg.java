/*
 * Custom-message payload that reuses the Base64 byte storage it inherits.
 */
package com.wellevia.chat.message;

public class ChatCustomMsg extends ChatBaseMessageData {
}
