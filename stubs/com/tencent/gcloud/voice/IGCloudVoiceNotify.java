/*
 * Callbacks only; OnMemberVoice is overloaded, per member or as an array with its count.
 */
package com.tencent.gcloud.voice;

/** Stand-in for the GCloud voice engine (not rebuilt): the callbacks that Poll() delivers. */
public interface IGCloudVoiceNotify {
    void OnJoinRoom(int code, String roomName, int memberID);

    void OnQuitRoom(int code, String roomName);

    void OnStatusUpdate(int status, String roomName, int memberID);

    void OnRoleChanged(int code, String roomName, int memberID, int role);

    void OnMemberVoice(String openId, int memberID, int status);

    void OnMemberVoice(int[] members, int count);

    void OnRecording(char[] pAudioData, int nDataLength);

    void OnStreamSpeechToText(int code, int errorno, String fileID, String result);

    void OnUploadFile(int code, String filePath, String fileID);

    void OnDownloadFile(int code, String filePath, String fileID);

    void OnPlayRecordedFile(int code, String filePath);

    void OnApplyMessageKey(int code);

    void OnSpeechToText(int code, String fileID, String result);
}
