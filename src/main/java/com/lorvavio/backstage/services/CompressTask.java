/*
 * A mutable record of one compression job; CompressService.handleCommand creates it, and it stays
 * in the shared task list until its compression finishes.
 */
package com.lorvavio.backstage.services;

public class CompressTask {
    /**
     * 资源地址
     */
    private String input = "";

    /**
     * 保存目录
     */
    private String dir = "";

    /**
     * 输出
     */
    private String output = "";

    private String huanhao = "";

    /**
     * Overwrites the empty-string defaults with whatever is passed, including null, because
     * handleCommand checks only input.
     */
    public CompressTask(String input, String dir, String output, String hh) {
        this.input = input;
        this.dir = dir;
        this.output = output;
        this.huanhao = hh;
    }

    public String getHuanhao() {
        return huanhao;
    }

    public void setHuanhao(String huanhao) {
        this.huanhao = huanhao;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    /**
     * Lists all four fields; the class has no equals, so list lookups compare identity.
     */
    @Override
    public String toString() {
        return "CompressTask{" +
                "input='" + input + '\'' +
                ", dir='" + dir + '\'' +
                ", output='" + output + '\'' +
                ", huanhao='" + huanhao + '\'' +
                '}';
    }
}
