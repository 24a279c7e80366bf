package model;

/**
 * One card of a level set, a row of table wordlist1: one or two picture file names, the answer
 * word and its done flag ("Y" once solved).
 */
public class PuzzleLevel {
    private String image1;
    private String image2;
    private String word;
    private String isDone;

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setIsDone(String isDone) {
        this.isDone = isDone;
    }

    public String getImage1() {
        return image1;
    }

    public String getFirstImage() {
        return image1;
    }

    public String getFirstImageName() {
        return image1;
    }

    public String getSecondImage() {
        return image2;
    }

    public String getSecondImageName() {
        return image2;
    }

    public String getWord() {
        return word;
    }

    public String getAnswer() {
        return word;
    }

    public String getDone() {
        return isDone;
    }
}
