/*
 * Describes one project entry: id, name, category, institution code, description, status, image
 * URL, agreement number and the user's join state. It can be built at once through the
 * nine-argument constructor or step by step from the empty constructor through setters, and
 * toString prints every field for logging.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/**
 * 项目实体类
 */
public class Content {
    /**
     * 项目id
     */
    private String projectId;
    /**
     * 项目名称
     */
    private String name;
    /**
     * 项目类别
     */
    private String category;
    /**
     * 研究机构信息
     */
    private String creditCode;
    /**
     * 项目描述
     */
    private String description;
    /**
     * 项目状态
     */
    private int state;
    /**
     * 项目图片URL
     */
    private String image;
    /**
     * 协议信息编码
     */
    private String agrNo;
    /**
     * 用户是否已经加入项目
     */
    private int joinState;

    /**
     * Arguments go in field order: projectId, name, category, creditCode, description, state,
     * image, agrNo, joinState.
     */
    public Content(String projectId, String name, String category, String creditCode, String description, int state, String image, String agrNo, int joinState) {
        this.projectId = projectId;
        this.name = name;
        this.category = category;
        this.creditCode = creditCode;
        this.description = description;
        this.state = state;
        this.image = image;
        this.agrNo = agrNo;
        this.joinState = joinState;
    }

    /**
     * Leaves the text fields null and the int fields state and joinState at 0, so a 0 read back
     * may mean never set.
     */
    public Content() {
    }

    public String getAgrNo() {
        return agrNo;
    }

    public String getCategory() {
        return category;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getJoinState() {
        return joinState;
    }

    public String getName() {
        return name;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getState() {
        return state;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Example: an empty instance prints "Content{projectId='null', name='null', ... state=0,
        // image='null', agrNo='null', joinState=0}".
        return "Content{" +
                "projectId='" + projectId + '\'' +
                ", name='" + name + '\'' +
                ", category='" + category + '\'' +
                ", creditCode='" + creditCode + '\'' +
                ", description='" + description + '\'' +
                ", state=" + state +
                ", image='" + image + '\'' +
                ", agrNo='" + agrNo + '\'' +
                ", joinState=" + joinState +
                '}';
    }
}
