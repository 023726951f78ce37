package com.example.teduparent.Dto;

/**
 * A line of the class chat: the text, the sender's display name, and whether the teacher or the
 * system sent it.
 */
public class CustomMessageDto {
    private String message;
    private String userId;
    private boolean teacher;
    private boolean system;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
