/*
 * Lists the entries of /data/anr through a superuser shell and copies each one not already in the
 * log directory's anr folder, running cat through the same kind of shell. Each helper starts a new
 * "su" process, writes one command to its stdin, closes stdin, and reads stdout line by line until
 * end of stream. One helper collects the lines into a list and the other writes them to a file.
 * Errors are reported through TrackLogger.reportException and swallowed, so callers get an empty
 * list or a partial file rather than an exception.
 */
package com.ixsalia.log

import com.ixsalia.util.file.FileUtils
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * Reads /data/anr through a root shell ("su") and copies the files into LogZipper.getLogDir()/anr.
 * Without root every command yields no output.
 */
object AnrLogCollector {

    /**
     * 指定需要执行的su命令，执行完后输出的结果将保存到指定的文件中
     *
     * @param command 要执行的su命令
     * @param path    保存的路径
     */
    private fun runSuCommandToFile(command: String, path: String) {
        var dos: DataOutputStream? = null
        var outputStream: OutputStreamWriter? = null
        var reader: BufferedReader? = null
        var fos: FileOutputStream? = null
        try {
            // The shell is started before the output file is opened, so when "su" cannot be run
            // the exception skips file creation and nothing appears at path.
            val process = Runtime.getRuntime().exec("su")
            // From here on the file exists even if the shell prints nothing, leaving it empty;
            // collectAnrFiles then treats that name as already saved on later runs.
            fos = FileOutputStream(path)
            outputStream = OutputStreamWriter(fos)
            reader = BufferedReader(InputStreamReader(process.inputStream))
            dos = DataOutputStream(process.outputStream)
            dos.writeBytes(command)
            dos.flush()
            // Closing stdin gives the shell end of input, so it runs the single command and exits;
            // without it the shell keeps waiting and readLine below blocks.
            dos.close()
            while (true) {
                val line = reader.readLine() ?: break
                // readLine strips line terminators, so each line is written back with "\n"; a
                // final line that had none gains one.
                outputStream.write(line + "\n")
            }
            outputStream.flush()
            outputStream.close()
            fos.close()
            // This is reached only after stdout hit end of stream, so it waits for a shell that
            // has already finished its command.
            process.waitFor()
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        } finally {
            // Each close sits in its own try so that one failing close does not skip the remaining
            // ones.
            try {
                if (dos != null) {
                    dos.close()
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                e.printStackTrace()
            }
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                e.printStackTrace()
            }
            try {
                if (outputStream != null) {
                    outputStream.close()
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                e.printStackTrace()
            }
            try {
                if (fos != null) {
                    fos.close()
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * 指定需要执行的su命令，执行完后输出的结果将按行保存到数组中
     *
     * @param command 要执行的su命令
     * @return 生成结果的每一行
     */
    private fun runSuCommandLines(command: String): ArrayList<String> {
        // Stays empty when the shell cannot start or prints nothing, which collectAnrFiles reads
        // as nothing to copy.
        val lines = ArrayList<String>()
        var dos: DataOutputStream? = null
        var reader: BufferedReader? = null
        try {
            val process = Runtime.getRuntime().exec("su")
            reader = BufferedReader(InputStreamReader(process.inputStream))
            dos = DataOutputStream(process.outputStream)
            dos.writeBytes(command)
            dos.flush()
            dos.close()
            while (true) {
                val line = reader.readLine() ?: break
                lines.add(line)
            }
            process.waitFor()
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        } finally {
            try {
                if (dos != null) {
                    dos.close()
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                e.printStackTrace()
            }
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                e.printStackTrace()
            }
        }
        return lines
    }

    /**
     * 将 /data/anr 下尚未保存过的文件复制到日志目录的 anr 文件夹中
     */
    fun collectAnrFiles() {
        try {
            // Each returned line is used as one file name, relying on ls printing one name per
            // line when its output is not a terminal.
            val fileNames: List<String> = runSuCommandLines("ls /data/anr")
            if (fileNames.isEmpty()) {
                return
            }
            // The folder name is appended to getLogDir() with no separator added here.
            val targetFolder = LogZipper.getLogDir() + "anr"
            FileUtils.createDirectory(File(targetFolder))
            val needFetchFiles = ArrayList<String>()
            // Example: if ls lists a.txt and b.txt and targetFolder already holds b.txt, only
            // a.txt is fetched, by "cat /data/anr/a.txt" into targetFolder/a.txt.
            for (fileName in fileNames) {
                val file = File("$targetFolder/$fileName")
                if (!file.exists()) {
                    //碰到已经保存过的文件就不在进行转换了
                    needFetchFiles.add(fileName)
                }
            }
            for (fileName in needFetchFiles) {
                runSuCommandToFile("cat /data/anr/$fileName", "$targetFolder/$fileName")
            }
        } catch (e: Exception) {
            // Only failures outside the helpers land here, such as directory creation, because the
            // helpers catch their own.
            TrackLogger.reportException(e)
        }

    }
}
