// Stand-in for the local print service's socket message: id, event, action and a JSON body.
package com.sankuai.data;

public class SocketMessage {
    private String id;
    private String event;
    private String action;
    private String body;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "SocketMessage{id=" + id + ", event=" + event + ", action=" + action + ", body=" + body + "}";
    }
}
