// Stand-in for RongCloud IMLib's Conversation (io.rong, not served; IM host service): the conversation types,
// whose names the conversation-list URI uses.
package io.rong.imlib.model;

public class Conversation {

    /**
     * Lacks IMLib's chatroom and customer-service types and the integer values IMLib attaches to
     * each type.
     */
    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group"),
        DISCUSSION("discussion"),
        PUBLIC_SERVICE("public_service"),
        SYSTEM("system"),
        APP_PUBLIC_SERVICE("app_public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
