// Stand-in for the app's Smack fork (its message packet class is in no served Smack): the message kinds the
// app names.
package org.jivesoftware.smack.packet;

/**
 * The app's chat message as it travels on the chat server: the kinds (sub types) a message has.
 */
public class ReengMessagePacket {
    public enum SubType {
        text, image, sharevideov2
    }
}
