/*
 * Holds ten IoT endpoint strings, split into an active set and a backup set of five each, with one
 * plain getter and setter per field and no checks or links between fields.
 */
package com.zebra.rfid.api3;

/**
 * <p>
 * Container class for IOT Configuration attributes
 */
public class IotConfigInfo {
    /**
     * Every field starts as null, so a getter returns null until its setter has been called, and
     * callers have to treat null as "not configured".
     */
    private String activemgmtep = null;          // Active management endpoint
    private String activemgmtevtep = null;       // Active management event endpoint
    private String activectrlep = null;         // Active Control endpoint
    private String activedat1ep = null;          // Active data endpoint 1
    private String activedat2ep = null;          // Active data endpoint 2

    /**
     * The backup group mirrors the active group field for field; nothing in this class switches
     * between the two groups or keeps them consistent.
     */
    private String backupmgmtep = null;          // Backup management endpoint
    private String backupmgmtevtep = null;       // Backup management event endpoint
    private String backupctrlep = null;          // Backup Control endpoint
    private String backupdat1ep = null;          // Backup data endpoint 1
    private String backupdat2ep = null;          // Backup data endpoint 2

    public String getActivemgmtep() {
        return activemgmtep;
    }

    /**
     * Each setter stores its argument exactly as given, with no trimming, format check or null
     * rejection, so an empty or malformed endpoint string is kept unchanged.
     */
    public void setActivemgmtep(String activemgmtep) {
        this.activemgmtep = activemgmtep;
    }

    public String getActivemgmtevtep() {
        return activemgmtevtep;
    }

    public void setActivemgmtevtep(String activemgmtevtep) {
        this.activemgmtevtep = activemgmtevtep;
    }

    public String getActivectrlep() {
        return activectrlep;
    }

    public void setActivectrlep(String activectrlep) {
        this.activectrlep = activectrlep;
    }

    public String getActivedat1ep() {
        return activedat1ep;
    }

    public void setActivedat1ep(String activedat1ep) {
        this.activedat1ep = activedat1ep;
    }

    public String getActivedat2ep() {
        return activedat2ep;
    }

    public void setActivedat2ep(String activedat2ep) {
        this.activedat2ep = activedat2ep;
    }

    public String getBackupmgmtep() {
        return backupmgmtep;
    }

    public void setBackupmgmtep(String backupmgmtep) {
        this.backupmgmtep = backupmgmtep;
    }

    public String getBackupmgmtevtep() {
        return backupmgmtevtep;
    }

    public void setBackupmgmtevtep(String backupmgmtevtep) {
        this.backupmgmtevtep = backupmgmtevtep;
    }

    public String getBackupctrlep() {
        return backupctrlep;
    }

    public void setBackupctrlep(String backupctrlep) {
        this.backupctrlep = backupctrlep;
    }

    public String getBackupdat1ep() {
        return backupdat1ep;
    }

    public void setBackupdat1ep(String backupdat1ep) {
        this.backupdat1ep = backupdat1ep;
    }

    public String getBackupdat2ep() {
        return backupdat2ep;
    }

    public void setBackupdat2ep(String backupdat2ep) {
        this.backupdat2ep = backupdat2ep;
    }
}
