package com.teltezo.claimit.framework.api.entity.response;

import com.teltezo.claimit.framework.persistance.db.StageTask;

/**
 * One row of the signed-documents list. Exactly one of the three is set: the signed consent file
 * on the server, a trial document version from the server, or a document task stored on the
 * device.
 */
public class DocumentContainer {

    private DocumentModel documentModel;

    private DocumentData documentData;

    private StageTask mStageTaskList;

    public DocumentModel getDocumentModel() {
        return documentModel;
    }

    public void setDocumentModel(DocumentModel documentModel) {
        this.documentModel = documentModel;
    }

    public DocumentData getDocumentData() {
        return documentData;
    }

    public void setDocumentData(DocumentData documentData) {
        this.documentData = documentData;
    }

    public StageTask getmStageTaskList() {
        return mStageTaskList;
    }

    public void setmStageTaskList(StageTask mStageTaskList) {
        this.mStageTaskList = mStageTaskList;
    }
}
