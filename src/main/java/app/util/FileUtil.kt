/*
 * Helpers that turn path strings into File objects, test whether they exist or are directories,
 * delete single files and list directory contents. Most checks go through isDirectory, which
 * relies on fileExists. Path-based methods turn the string into a File with toFile first. Listing
 * returns null when the target is not an existing directory, and an empty list when the directory
 * has no entries.
 */
package app.util

import java.io.File

object FileUtil {

    /**
     * 将文件路径转换为File对象
     */
    fun toFile(filePath: String): File? {
        // Empty and whitespace-only paths give null rather than a File. For example, "  " returns
        // null.
        return if (isBlank(filePath)) {
            null
        } else {
            File(filePath)
        }
    }

    /**
     * 获取指定目录下的所有文件和文件夹
     */
    fun listFilesByPath(dirPath: String, recursive: Boolean): List<File>? {
        val dir = toFile(dirPath)
        return if (dir != null) {
            listFiles2(dir, recursive)
        } else {
            null
        }
    }

    /**
     * 删除指定文件
     */
    fun deleteFile(file: File?): Boolean {
        // Returns true when the file is already absent. It returns false for null and for
        // directories, which are never deleted.
        return file != null && (!file.exists() || file.isFile && file.delete())
    }

    /**
     * 删除指定文件
     */
    fun deleteFilePath(filePath: String?): Boolean {
        return deleteFile(toFile(filePath!!))
    }


    /**
     * 获取指定目录下的所有目录名
     */
    fun listDirNames(dirPath: String?): List<String>? {
        // Only direct children that are directories are named. A directory with no subdirectories
        // gives an empty list, and a path that is not a directory gives null.
        return if (dirPath != null && isDirectoryPath(dirPath)) {
            val dirNames = mutableListOf<String>()
            val dir = File(dirPath)
            val files = dir.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (file in files) {
                    if (file.isDirectory) {
                        dirNames.add(file.name)
                    }
                }
            }
            dirNames
        } else {
            null
        }
    }

    /**
     * 判断指定文件是否为目录
     */
    fun isDirectory(file: File?): Boolean {
        return fileExists(file) && file?.isDirectory == true
    }

    /**
     * 判断指定路径是否为目录
     */
    fun isDirectoryPath(dirPath: String): Boolean {
        return isDirectory(toFile(dirPath))
    }

    /**
     * 判断指定文件是否存在
     */
    fun fileExists(file: File?): Boolean {
        return file != null && file.exists()
    }

    /**
     * 判断字符串是否为空白
     */
    fun isBlank(str: String?): Boolean {
        // Checks each character with Character.isWhitespace, so an empty string counts as blank.
        if (str == null) {
            return true
        }
        for (ch in str) {
            if (!Character.isWhitespace(ch)) {
                return false
            }
        }
        return true
    }

    /**
     * 递归列出指定目录下的所有文件
     */
    fun listAllFiles(dir: File): List<File>? {
        if (!isDirectory(dir)) {
            return null
        }
        val allFiles = mutableListOf<File>()
        val files = dir.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                allFiles.add(file)
                if (file.isDirectory) {
                    val list = listAllFiles(file)
                    list?.let { allFiles.addAll(it) }
                }
            }
        }
        return allFiles
    }

    /**
     * 列出指定目录下的所有文件，支持递归
     */
    fun listFiles2(dir: File, recursive: Boolean): List<File>? {
        if (!isDirectory(dir)) {
            return null
        }
        // With recursion on, the whole tree is returned. Otherwise only the direct children are
        // returned, with directories and files mixed.
        if (recursive) {
            return listAllFiles(dir)
        }
        val fileList = mutableListOf<File>()
        val files = dir.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                fileList.add(file)
            }
        }
        return fileList
    }


}
