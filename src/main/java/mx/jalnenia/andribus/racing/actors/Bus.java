/*
 * Draws a Box2D bus made of a chassis body and two wheel bodies joined by wheel joints, and drives
 * the left wheel's motor. While the game is RUNNING, act refreshes screenRectangle from the
 * chassis position and ChassisUserData. draw then paints the chassis and both wheels, each rotated
 * to its body angle. The horizontal screen position is fixed at Constants.BUS_POSITION.x, so only
 * vertical motion and rotation come from the bodies. draw(Boolean) is the control input, and once
 * hit() is called the bus is no longer painted.
 */
package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mx.jalnenia.andribus.racing.box2d.ChassisUserData;
import mx.jalnenia.andribus.racing.box2d.WheelUserData;
import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

public class Bus extends Actor{

    private Body chassis, leftWheel, rightWheel;
    private WheelJoint leftAxis, rightAxis;
    private TextureRegion chassisRegion, leftWheelRegion, rightWheelRegion;
    private ChassisUserData chassisUserData;
    protected Rectangle screenRectangle;
    private Rectangle leftWheelPosition;
    private float diameterLeft;
    private float diameterRight;
    private boolean hit;

    /**
     * axis must hold at least two joints, left at index 0 and right at index 1. The chassis user
     * data must be a ChassisUserData and each wheel's a WheelUserData, or the casts fail.
     */
    public Bus(Body leftWheel, Body rightWheel, Body chassis, WheelJoint[] axis) {

        this.leftWheel = leftWheel;
        this.rightWheel = rightWheel;
        this.chassis = chassis;
        this.leftAxis = axis[0];
        this.rightAxis = axis[1];

        chassisRegion = MyAssetsManager.getInstance().getBus();
        leftWheelRegion = MyAssetsManager.getInstance().getWheel();
        rightWheelRegion = MyAssetsManager.getInstance().getWheel();

        chassisUserData = (ChassisUserData)this.chassis.getUserData();

        screenRectangle = new Rectangle();

        // The wheel diameters in pixels. For radius 0.5 this
        // gives 0.5 * 2 * 20 = 20.
        diameterLeft = transformToScreen(((WheelUserData)this.leftWheel.getUserData()).getRadius() * 2);
        diameterRight = transformToScreen(((WheelUserData)this.rightWheel.getUserData()).getRadius() * 2);

        // Only x is fixed here: BUS_POSITION.x plus the left joint's local anchor, both scaled,
        // less half the diameter, while y is recomputed in draw. Width and height hold the half
        // diameter and serve as the rotation origin, not the drawn size.
        leftWheelPosition = new Rectangle(
                transformToScreen(Constants.BUS_POSITION.x) + transformToScreen(leftAxis.getLocalAnchorA().x)- diameterLeft / 2
                , transformToScreen(this.leftWheel.getPosition().y) - diameterLeft / 2,
                diameterLeft / 2,
                diameterLeft / 2);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        
        // There is no return here, but the RUNNING check below is false in these states, so
        // nothing more runs.
        if (GameManager.getInstance().getGameState() == GameState.OVER ||
        		GameManager.getInstance().getGameState() == GameState.COMPLETE) {
        	this.remove();
        }
        
        if(GameManager.getInstance().getGameState() == GameState.RUNNING) {
        	
        	//Lo borro porque ya no hay mas.
	    	if (this.chassis.getUserData() != null) {
	    		updateRectangle();
	    	} else {
                this.remove();
            }
        }
        
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super. draw(batch, parentAlpha);
        // Nothing in this class clears hit once it is set, so the bus stays undrawn from then on.
        if(!hit){
            leftWheelPosition.y = transformToScreen(this.leftWheel.getPosition().y) - diameterLeft/2;

            if (chassisRegion != null){
                // The chassis takes screenRectangle's y, width and height but centres on
                // BUS_POSITION.x instead of screenRectangle.x. It rotates about its centre by the
                // chassis angle converted from radians.
                batch.draw(chassisRegion,
                        transformToScreen(Constants.BUS_POSITION.x) - screenRectangle.width / 2,
                        screenRectangle.y,
                        screenRectangle.width/2,
                        screenRectangle.height/2,
                        screenRectangle.width,
                        screenRectangle.height,
                        1,
                        1,
                        (float) Math.toDegrees(chassis.getAngle()));

                batch.draw(leftWheelRegion,
                        leftWheelPosition.x,
                        leftWheelPosition.y,
                        leftWheelPosition.width,
                        leftWheelPosition.height,
                        diameterLeft,
                        diameterLeft,
                        1,
                        1,
                        (float) Math.toDegrees(leftWheel.getAngle()));

                // The right wheel's rectangle is computed inline each frame, in the same way as
                // the left one.
                batch.draw(rightWheelRegion,
                        transformToScreen(Constants.BUS_POSITION.x ) + transformToScreen(rightAxis.getLocalAnchorA().x) - diameterRight / 2,
                        transformToScreen(this.rightWheel.getPosition().y) - diameterRight / 2,
                        diameterRight / 2,
                        diameterRight / 2,
                        diameterRight,
                        diameterRight,
                        1,
                        1,
                        (float) Math.toDegrees(rightWheel.getAngle()));
            }
        }
    }

    public Vector3 getPosition(){
        return new Vector3(chassis.getPosition().x,chassis.getPosition().y,0);
    }

    /**
     * A negative x velocity first stops the chassis and disables the motor, but the branches below
     * switch the motor back on for true or false in the same call. With motor speed -5 and
     * acceleration 0.5, true gives -5.5. A following false with braking 1 then gives 5.5 - 1 =
     * 4.5.
     */
    public void draw(Boolean accelerate){
    	if(chassis.getLinearVelocity().x < 0) {
            chassis.setLinearVelocity(0, 0);
            leftAxis.enableMotor(false);
        }
        // null lets the bus coast with the motor off.
        if(accelerate == null) {
            leftAxis.enableMotor(false);
        } else if (accelerate) {
            leftAxis.enableMotor(true);
            if (chassis.getLinearVelocity().x <= GameManager.getInstance().getDifficulty().getCar().getMaxSpeed())
                leftAxis.setMotorSpeed(-(Math.abs(leftAxis.getMotorSpeed()) + GameManager.getInstance().getDifficulty().getCar().getAcceleration()));
            else {
                leftAxis.enableMotor(false);
            }
        } else {
            leftAxis.enableMotor(true);
            leftAxis.setMotorSpeed(Math.abs(leftAxis.getMotorSpeed()) - GameManager.getInstance().getDifficulty().getCar().getBraking());
        }
    }

    public Vector2 getLinearVelocity(){
        return chassis.getLinearVelocity();
    }

    public ChassisUserData getChassisUserData() {
        return this.chassisUserData;
    }
    protected float transformToScreen(float n){
        return Constants.PIXELS_TO_METERS * n;
    }

    public void hit() {
    	this.hit = true;
    }

    public boolean isHit() {
    	return this.hit;
    }

    /**
     * Converts the chassis box from a centre position in world units to a bottom-left corner in
     * pixels.
     */
    private void updateRectangle(){

        screenRectangle.x = transformToScreen(chassis.getPosition().x - getChassisUserData().getWidth() / 2);
        screenRectangle.y = transformToScreen(chassis.getPosition().y - getChassisUserData().getHeight() / 2);
        screenRectangle.width = transformToScreen(getChassisUserData().getWidth());
        screenRectangle.height = transformToScreen(getChassisUserData().getHeight());

     }

    /**
     * Returns the same rectangle that draw updates, so its y reflects the last drawn frame.
     */
    public Rectangle getLeftWheelPosition() {
        return leftWheelPosition;
    }
}
