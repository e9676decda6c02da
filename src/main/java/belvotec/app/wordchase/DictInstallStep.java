/*
 * The three install steps in the order downloadDict records them, each with its own error message.
 */
package belvotec.app.wordchase;

/**
 * An enumeration describing possible dictionary-installation step.
 */
public enum DictInstallStep {

    DownloadDictFile,
    DecompressDictFile,
    InstallDict
}
