package app.game5;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Scrollable world chat window. Every wrapped line is 15 px tall, and the selection, highlight and
 * scroll maths all use that height.
 */
public final class ChannelScreen extends BaseScreen {
    public static ChannelScreen instance;
    public int selected;
    public int lineCount;
    private int scrollTarget;
    private int maxScroll;
    private int scrollPos;
    private int scrollSpeed;
    private int scrollDelta;
    private boolean dragging;
    private int dragStartPos;
    private Vector lines = new Vector();

    public ChannelScreen() {
        this.button = new Button("Đóng", new ChannelListener(this));
    }

    public final void onShow() {
        super.onShow();
        buildLines();
    }

    /**
     * Rewraps every message to the screen width minus 44. selected is counted in wrapped lines,
     * not in messages.
     */
    public final void buildLines() {
        // Xây dựng lại danh sách chat dòng với text đã wrap
        lines = new Vector();
        lineCount = 0;

        for (int i = 0; i < GameData.worldChat.size(); i++) {
            ChatMessage msg = (ChatMessage) GameData.worldChat.elementAt(i);
            msg.lines = FontHolder.smallFont.splitLines(msg.text, GameCanvas.screenWidth - 44);

            lines.addElement(msg);
            lineCount += msg.lines.length;
        }

        // Tính toán phạm vi cuộn cho chế độ xem đã cập nhật
        maxScroll = lineCount * 15 - (GameCanvas.screenHeight - 60) + 35;

        if (maxScroll < 0) {
            maxScroll = 0;
        }

        // Đặt lại vị trí cuộn
        scrollTarget = 0;
        scrollPos = 0;
    }

    public final void paint(Graphics g) {
        // Vẽ màn hình trò chơi ở dưới cùng
        GameCanvas.gameState.paint(g);

        // Vẽ nền cửa sổ
        DrawUtil.drawPanel(g, 20, 20, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 60);

        // Vẽ tiêu đề ở giữa phía trên
        FontHolder.font.drawString(g, "Kênh thế giới", GameCanvas.screenWidth / 2, 26, 2);

        // Vẽ vùng cuộn lịch sử chat
        g.setClip(20, 46, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 90);
        // The 47 offset matches the 47 subtracted when a tap is turned into a line index in
        // update.
        g.translate(20, 47);
        g.translate(0, -this.scrollPos);

        // Tô sáng dòng đã chọn nếu có tin nhắn
        if (lines.size() > 0) {
            // The + 2 matches the first text line starting at y 2.
            DrawUtil.drawHighlight(g, 4, selected * 15 + 2, GameCanvas.screenWidth - 49, 15);
        }

        // Vẽ tất cả các dòng chat
        int currentY = 2;

        for (int i = 0; i < lines.size(); i++) {
            ChatMessage msg = (ChatMessage) lines.elementAt(i);

            for (int j = 0; j < msg.lines.length; j++) {
                FontHolder.smallFont.drawString(g, msg.lines[j], 8, currentY, 0);
                currentY += 15;
            }
        }

        GameCanvas.drawOverlay(g);

        // Full-screen clip is restored before super.paint draws outside the chat area.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        super.paint(g);
    }

    public final void update() {
        boolean keyMoved = false;

        // Xử lý cuộn kéo thả ở vùng chat
        if (GameCanvas.isPointerIn(20, 20, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 60)) {
            if (GameCanvas.pointerDown) {
                if (!dragging) {
                    // Drag distance is measured from the scroll position at the moment of press.
                    // Moving the pointer up scrolls down.
                    dragStartPos = scrollPos;
                    dragging = true;
                }

                if (Math.abs(GameCanvas.pressY - GameCanvas.pointerY) != 0) {
                    scrollTarget = dragStartPos + GameCanvas.pressY - GameCanvas.pointerY;

                    // Điều chỉnh mục tiêu cuộn nếu nằm ngoài giới hạn
                    if (scrollTarget < 0) {
                        scrollTarget = 0;
                    }

                    if (scrollTarget > maxScroll) {
                        scrollTarget = maxScroll;
                    }
                }
            }

            if (GameCanvas.pointerReleased) {
                GameCanvas.pointerReleased = false;

                // Chọn dòng được nhấp, dịch chuyển bằng delta cuộn
                selected = (scrollPos + GameCanvas.pointerY - 47) / 15;

                // Ràng buộc lựa chọn trong phạm vi hợp lệ
                if (selected > lineCount - 1) {
                    // With no lines this gives -1, and the check below turns it into 0.
                    selected = lineCount - 1;
                }

                if (selected < 0) {
                    selected = 0;
                }

                dragging = false;
            }
        }

        // Xử lý increment lựa chọn bàn phím với phím 8
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            selected++;

            if (selected > lineCount - 1) {
                selected = lineCount - 1;
            }

            keyMoved = true;
        }
        // Xử lý decrement lựa chọn bàn phím với phím 2
        else if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            selected--;

            if (selected < 0) {
                selected = 0;
            }

            keyMoved = true;
        }

        // Cuộn mượt đến vị trí đích
        if (scrollPos != scrollTarget) {
            // Moves about a quarter of the remaining distance per step. The low 4 bits carry over
            // as a fraction. Example: from 0 toward 100, delta 400 moves 25, and 400 & 15 leaves
            // 0.
            scrollDelta = scrollTarget - scrollPos << 2;
            scrollSpeed += scrollDelta;
            scrollPos += scrollSpeed >> 4;
            scrollSpeed &= 15;

            // Ràng buộc cuộn trong giới hạn
            if (scrollPos < 0) {
                scrollPos = 0;
            }

            if (scrollPos > maxScroll) {
                scrollPos = maxScroll;
            }
        }

        // Cuộn đến dòng được chọn nếu mục đích thay đổi bởi phím keyboard
        if (keyMoved) {
            // Puts the selected line a fifth of the window height below the top. For example,
            // selected 10 and height 240 give 150 - 36 = 114. It takes effect next step.
            scrollTarget = selected * 15 - (GameCanvas.screenHeight - 60) / 5;
        }

        // Để lớp cha cập nhật
        super.update();
    }

    public final void onHide() {
        // The game state is painted beneath this window, so it is hidden too.
        GameCanvas.gameState.onHide();
        super.onHide();
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(21);
        cinitclone();
    }
}
