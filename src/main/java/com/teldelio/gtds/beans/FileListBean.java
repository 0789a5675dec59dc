/*
 * Carries one folder listing: sub-folders as IDAndNameBean entries, files as FileInfo entries,
 * plus space figures, flags and the current id as Strings, each reached through plain accessors.
 * Both lists stay null until their setters are called.
 */
package com.teldelio.gtds.beans;

import com.teldelio.gtds.bean.FileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable only covers the whole object if every IDAndNameBean and FileInfo held in the lists
 * is serializable too; otherwise writing it throws NotSerializableException.
 */
public class FileListBean implements Serializable{
    private String hide;
    private List<IDAndNameBean> listFolder;
    private List<FileInfo> listFile;

    /**
     * spacemax and spaceused are Strings, so any usage ratio needs parsing first, and a
     * non-numeric value fails at that parse rather than here.
     */
    private String spacemax;
    private String spaceused;

    private String ispersonal;

    private String currentid;


    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public List<IDAndNameBean> getListFolder() {
        return listFolder;
    }

    public void setListFolder(List<IDAndNameBean> listFolder) {
        this.listFolder = listFolder;
    }

    public List<FileInfo> getListFile() {
        return listFile;
    }

    public void setListFile(List<FileInfo> listFile) {
        this.listFile = listFile;
    }

    public String getSpacemax() {
        return spacemax;
    }

    public void setSpacemax(String spacemax) {
        this.spacemax = spacemax;
    }

    public String getSpaceused() {
        return spaceused;
    }

    public void setSpaceused(String spaceused) {
        this.spaceused = spaceused;
    }

    public String getIspersonal() {
        return ispersonal;
    }

    public void setIspersonal(String ispersonal) {
        this.ispersonal = ispersonal;
    }

    public String getCurrentid() {
        return currentid;
    }

    public void setCurrentid(String currentid) {
        this.currentid = currentid;
    }
}
