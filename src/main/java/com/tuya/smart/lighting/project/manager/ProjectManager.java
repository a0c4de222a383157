package com.tuya.smart.lighting.project.manager;

/**
 * Holds the id of the project the program works in. The start sets it once the project is loaded.
 */
public class ProjectManager {
    private static final ProjectManager INSTANCE = new ProjectManager();

    private volatile long mCurrentProjectId;

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentProjectId() {
        return mCurrentProjectId;
    }

    public void setCurrentProjectId(long projectId) {
        mCurrentProjectId = projectId;
    }
}
