// Stand-in for the Appboy SDK's MessageButton (not served by any registry): a button of an in-app message.
package com.appboy.models;

public class MessageButton {
}
