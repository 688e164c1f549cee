/*
 * Simulates a player token that moves one maze cell per command, drawing each move as a straight
 * slide or a quarter-circle turn in coordinates where the current cell's edges lie at ±1. A
 * moveLeft/Right/Up/Down call checks the board, sets the start point and path, and takes the first
 * step through doMoving. onRun then takes further steps on a timer until the exit edge is crossed.
 * At that point the board coordinates change and the entry side, heading and offset are reset for
 * the new cell. Commands given during a move are queued and started by onRun once the move ends.
 */
package com.torrinix.maze.model;

import com.torrinix.maze.model.direction.Direction;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Player {
    /**
     * Each straight step moves 0.17, so a slide from -1 needs 12 steps to pass 1 (-1 + 12 × 0.17 =
     * 1.04).
     */
    protected static final float MOVING_STEP = 0.17f;
    /**
     * onRun takes a step only after more than 30 ms have built up.
     */
    protected static final int MOVING_PERIOD = 30;
    /**
     * Degrees per turning step for both arc and heading, so a 90-degree turn takes 9 steps.
     */
    protected static final int MOVING_ANGLE = 10;
    protected static DecimalFormat df = new DecimalFormat("000");
    enum MovementType {
        STRAIGHT, CLOCKWISE, COUNTERCLOCKWISE
    }
    protected MazeBoard board;
    /**
     * Side of the current cell the player entered from; a finished move sets it to the opposite of
     * the move's direction.
     */
    protected Direction position;
    protected int boardX;
    protected int boardY;
    /**
     * positionX/Y: unit offset of the entry side from the cell centre, zeroed while a move runs.
     */
    protected int positionX;
    protected int positionY;

    protected boolean moving = false;
    protected ArrayList<Direction> stackCommands = new ArrayList<Direction>();
    /**
     * Angle in [0,360) of the current point on the turning arc, measured around (movementPosX,
     * movementPosY).
     */
    protected int movementAngle;
    protected Direction targetDirection;
    protected MovementType movementType;
    protected float movementX;
    protected float movementY;
    /**
     * Centre of the turning arc, the cell corner shared by the entry and exit sides; zero for
     * straight moves.
     */
    protected float movementPosX;
    protected float movementPosY;
    protected int movementTimer;
    protected int angle;

    protected int angleStep;
    protected String texture;

    /**
     * Rounds angle to the nearest multiple of 10, e.g. 94 gives "jeep3090.png" and 357 gives
     * (362/10)*10 = 360, folded to 0.
     */
    protected void setTexture(){
        int index = (angle+5)/10*10;
        if(index>350){
            index = 0;
        }
        texture = "jeep3"+df.format(index)+".png";
    }

    public String getTexture() {
        return texture;
    }

    public int getBoardX() {
        return boardX;
    }

    public int getBoardY() {
        return boardY;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public Direction getPosition() {
        return position;
    }

    public float getMovementX() {
        return movementX;
    }

    public float getMovementY() {
        return movementY;
    }

    public void setPositionXY(){
        if(position.getDirection()==Direction.DOWN) {
            positionX = 0;
            positionY = -1;
        }
        if(position.getDirection()==Direction.UP) {
            positionX = 0;
            positionY = 1;
        }
        if(position.getDirection()==Direction.LEFT) {
            positionX = -1;
            positionY = 0;
        }
        if(position.getDirection()==Direction.RIGHT) {
            positionX = 1;
            positionY = 0;
        }
    }

    /**
     * Wraps into [0,360), e.g. 355 + 10 = 365 becomes 5.
     */
    public void moveAngle(){
        angle+= angleStep;
        if(angle<0)angle+=360;
        if(angle>=360)angle-=360;
    }

    public void setAngle(){
        if(position.getDirection()==Direction.DOWN)angle = 0;
        if(position.getDirection()==Direction.UP)angle = 180;
        if(position.getDirection()==Direction.LEFT)angle = 90;
        if(position.getDirection()==Direction.RIGHT)angle = 270;
    }

    /**
     * Compares only with the head of the queue, so [LEFT] plus LEFT stays [LEFT] but [LEFT, UP]
     * plus LEFT becomes [LEFT, UP, LEFT].
     */
    public void addCommand(Direction dir){
        if(stackCommands.size()>0 && stackCommands.get(0).getDirection() == dir.getDirection()){
            return;
        }
        stackCommands.add(dir);
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * Queues the command during a move; otherwise, if the board allows it, sets up the move from
     * the entry side and takes its first step at once, returning true only then. The other three
     * move methods follow the same pattern with axes and turn senses swapped.
     */
    public boolean moveLeft(){
        boolean result = false;
        if(isMoving()){
            addCommand(new Direction(Direction.LEFT));
        } else {
            if(board.canMoveLeft()) {
                targetDirection = new Direction(Direction.LEFT);
                positionX = 0;
                positionY = 0;
                // Entered from the right: slide from x = 1 until x reaches -1.
                if(position.getDirection()==Direction.RIGHT){
                    movementX = 1;
                    movementY = 0;
                    movementType = MovementType.STRAIGHT;
                    movementPosX = 0;
                    movementPosY = 0;
                }
                // Entered from the top: clockwise around (-1, 1) from angle 0, point (0, 1), down
                // to 270, point (-1, 0), in nine steps.
                if(position.getDirection()==Direction.UP){
                    angleStep = MOVING_ANGLE;
                    movementAngle = 0;
                    movementX = 0;
                    movementY = 0;
                    movementType = MovementType.CLOCKWISE;
                    movementPosX = -1.0f;
                    movementPosY = 1.0f;
                }
                // Entered from the bottom: counterclockwise around (-1, -1) from angle 0, point
                // (0, -1), up to 90, point (-1, 0).
                if(position.getDirection()==Direction.DOWN){
                    angleStep = -MOVING_ANGLE;
                    movementAngle = 0;
                    movementX = 0;
                    movementY = 0;
                    movementType = MovementType.COUNTERCLOCKWISE;
                    movementPosX = -1.0f;
                    movementPosY = -1.0f;
                }
                movementTimer = 0;
                moving = true;
                // The first step happens within this call, so the token moves on the tick the
                // command is accepted.
                doMoving();
                result = true;
            }
        }
        return result;
    }

    public boolean moveRight(){
        boolean result = false;
        if(isMoving()){
            addCommand(new Direction(Direction.RIGHT));
        } else {
            if(board.canMoveRight()) {
                targetDirection = new Direction(Direction.RIGHT);
                positionX = 0;
                positionY = 0;
                if(position.getDirection()==Direction.LEFT){
                    movementX = -1;
                    movementY = 0;
                    movementType = MovementType.STRAIGHT;
                    movementPosX = 0;
                    movementPosY = 0;
                }
                if(position.getDirection()==Direction.UP){
                    angleStep = -MOVING_ANGLE;
                    movementAngle = 180;
                    movementX = 0;
                    movementY = 0;
                    movementType = MovementType.COUNTERCLOCKWISE;
                    movementPosX = 1.0f;
                    movementPosY = 1.0f;
                }
                if(position.getDirection()==Direction.DOWN){
                    angleStep = MOVING_ANGLE;
                    movementAngle = 180;
                    movementX = 0;
                    movementY = 0;
                    movementType = MovementType.CLOCKWISE;
                    movementPosX = 1.0f;
                    movementPosY = -1.0f;
                }
                movementTimer = 0;
                moving = true;
                doMoving();
                result = true;
            }
        }
        return result;
    }

    public boolean moveUp(){
        boolean result = false;
        if(isMoving()){
            addCommand(new Direction(Direction.UP));
        } else {
            if(board.canMoveUp()) {
                targetDirection = new Direction(Direction.UP);
                positionX = 0;
                positionY = 0;
                if(position.getDirection()==Direction.DOWN){
                    movementX = 0;
                    movementY = -1;
                    movementType = MovementType.STRAIGHT;
                    movementPosX = 0;
                    movementPosY = 0;
                }
                if(position.getDirection()==Direction.LEFT){
                    angleStep = -MOVING_ANGLE;
                    movementAngle = 270;
                    movementX = 0;
                    movementY = 0;
                    movementType = MovementType.COUNTERCLOCKWISE;
                    movementPosX = -1.0f;
                    movementPosY = 1.0f;
                }
                if(position.getDirection()==Direction.RIGHT){
                    angleStep = MOVING_ANGLE;
                    movementAngle = 270;
                    movementX = 0;
                    movementY = 0;
                    movementType = MovementType.CLOCKWISE;
                    movementPosX = 1.0f;
                    movementPosY = 1.0f;
                }
                movementTimer = 0;
                moving = true;
                doMoving();
                result = true;
            }
        }
        return result;
    }

    public boolean moveDown(){
        boolean result = false;
        if(isMoving()){
            addCommand(new Direction(Direction.DOWN));
        } else {
            if(board.canMoveDown()) {
                targetDirection = new Direction(Direction.DOWN);
                positionX = 0;
                positionY = 0;
                if(position.getDirection()==Direction.UP){
                    movementX = 0;
                    movementY = 1;
                    movementType = MovementType.STRAIGHT;
                    movementPosX = 0;
                    movementPosY = 0;
                }
                if(position.getDirection()==Direction.LEFT){
                    angleStep = MOVING_ANGLE;
                    movementAngle = 90;
                    movementX = 0;
                    movementY = 0;
                    movementType = MovementType.CLOCKWISE;
                    movementPosX = -1.0f;
                    movementPosY = -1.0f;
                }
                if(position.getDirection()==Direction.RIGHT){
                    angleStep = -MOVING_ANGLE;
                    movementAngle = 90;
                    movementX = 0;
                    movementY = 0;
                    movementType = MovementType.COUNTERCLOCKWISE;
                    movementPosX = 1.0f;
                    movementPosY = -1.0f;
                }
                movementTimer = 0;
                moving = true;
                doMoving();
                result = true;
            }
        }
        return result;
    }


    /**
     * Turning moves change heading and arc angle by 10 degrees and place the point on the arc;
     * straight moves shift along the target axis. Once the coordinate along the target direction
     * reaches the exit edge, the move ends and boardX or boardY changes by one.
     */
    public void doMoving(){
        if(movementType == MovementType.COUNTERCLOCKWISE){
            moveAngle();
            movementAngle+=MOVING_ANGLE;
            // A counterclockwise step from 350 gives 360, folded to 0; a clockwise step from 0
            // gives -10, raised to 350.
            if(movementAngle<0) movementAngle+=360;
            movementAngle%=360;
            // Point on the unit circle around the arc centre; angle 270 around (1, 1) gives (1,
            // 0), the right edge.
            movementX = (float)(Math.cos(Math.toRadians(movementAngle))+movementPosX);
            movementY = (float)(Math.sin(Math.toRadians(movementAngle))+movementPosY);
            setTexture();
            movementTimer = 0;
        }
        if(movementType == MovementType.CLOCKWISE){
            moveAngle();
            movementAngle-=MOVING_ANGLE;
            if(movementAngle<0) movementAngle+=360;
            movementAngle%=360;
            movementX = (float)(Math.cos(Math.toRadians(movementAngle))+movementPosX);
            movementY = (float)(Math.sin(Math.toRadians(movementAngle))+movementPosY);
            setTexture();
            movementTimer = 0;
        }
        if(movementType == MovementType.STRAIGHT){
            if(targetDirection.getDirection() == Direction.LEFT) {
                movementX -= MOVING_STEP;
            }
            if(targetDirection.getDirection() == Direction.RIGHT) {
                movementX += MOVING_STEP;
            }
            if(targetDirection.getDirection() == Direction.UP) {
                movementY += MOVING_STEP;
            }
            if(targetDirection.getDirection() == Direction.DOWN) {
                movementY -= MOVING_STEP;
            }
            movementTimer = 0;
        }
        // The end checks use only the target direction and the edge at ±1, so straight and turning
        // moves finish the same way.
        if(targetDirection.getDirection() == Direction.LEFT && movementX<=-1.0f) {
            moving = false;
            boardX--;
        }

        if(targetDirection.getDirection() == Direction.UP && movementY>=1.0f) {
            moving = false;
            // Moving up increases boardY; moving down decreases it.
            boardY++;
        }

        if(targetDirection.getDirection() == Direction.RIGHT && movementX>=1.0f) {
            moving = false;
            boardX++;
        }

        if(targetDirection.getDirection() == Direction.DOWN && movementY<=-1.0f) {
            moving = false;
            boardY--;
        }

        // Places the player at the new cell's entry side, e.g. after a move LEFT: side RIGHT,
        // heading 270, offset (1, 0).
        if(!moving){
            movementX = 0;
            movementY = 0;
            position = targetDirection.opposite();
            setAngle();
            setPositionXY();
        }
    }



    /**
     * Adds elapsed milliseconds while moving and steps once the total passes MOVING_PERIOD;
     * doMoving resets the timer, dropping the remainder, so with 16 ms ticks a step comes every
     * second tick.
     */
    public void onRun(long etms) {
        if(moving) {
            movementTimer += etms;
            if (movementTimer > MOVING_PERIOD) {
                doMoving();
                // Queued commands run in insertion order, and only after a move has ended.
                // A move off the board ends the game, so none runs then.
                if(!isMoving() && stackCommands.size()>0 && board.getField(boardX, boardY) != null){
                    // The command is removed before it is tried; if the board refuses it, moving
                    // stays false, onRun does nothing more and the rest of the queue waits until a
                    // direct move call starts a move.
                    Direction cmd = stackCommands.get(0);
                    stackCommands.remove(0);
                    if(cmd.getDirection() == Direction.LEFT){
                        moveLeft();
                    }
                    if(cmd.getDirection() == Direction.RIGHT){
                        moveRight();
                    }
                    if(cmd.getDirection() == Direction.UP){
                        moveUp();
                    }
                    if(cmd.getDirection() == Direction.DOWN){
                        moveDown();
                    }
                }
            }
        }
    }

    /**
     * Starts at rest; angle must be set before setTexture, which reads it.
     */
    public Player(MazeBoard board, int boardX, int boardY, Direction position) {
        this.board = board;
        this.boardX = boardX;
        this.boardY = boardY;
        this.position = position;
        setAngle();
        setPositionXY();
        setTexture();
    }
}
