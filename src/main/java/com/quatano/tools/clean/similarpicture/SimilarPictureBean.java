package com.quatano.tools.clean.similarpicture;

import com.quatano.ads.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of similar pictures (childData), or one picture of a group: its path, size, whether it
 * is the best one to keep and whether it is selected. A group keeps the size of its selected
 * pictures.
 */
public class SimilarPictureBean extends BaseBean {

    public List<SimilarPictureBean> childData = new ArrayList<>();
    public boolean isBest;
    private String beanPath;
    private long fileSize;
    private boolean select;
    private long selectSize;

    public SimilarPictureBean() {
    }

    public SimilarPictureBean(String beanPath, long fileSize) {
        this.beanPath = beanPath;
        this.fileSize = fileSize;
    }

    public List<SimilarPictureBean> getChildData() {
        return childData;
    }

    public String getBeanPath() {
        return beanPath;
    }

    /**
     * A picture's bytes, or a group's: those of its pictures.
     */
    @Override
    public long getFileSize() {
        long size = fileSize;
        for (SimilarPictureBean child : childData) {
            size += child.getFileSize();
        }
        return size;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }
}
