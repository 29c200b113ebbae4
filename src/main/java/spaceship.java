/**
 * Actor that can fire weapons at targets and launch salvos of other ships.
 */

class spaceship extends gameactor {

  /**
   * fireCooldown counts down once per update and is reloaded to fireCooldownBase plus a random
   * part below fireJitter; a weaponTime above 0 is the only thing that enables firing, and
   * shotCount counts firing chances even when firing is globally disabled.
   */
  int fireCooldown,fireCooldownBase,fireJitter,weaponTime,shotCount,
    weaponType,weaponPower;

  float weaponSpeed;

  /**
   * May be null: several types in setupType pass null images to setWeapon.
   */
  gameimagelist weaponImages;

  /**
   * When followType is nonzero, scanTargets picks a visible candidate whose kind and id equal
   * followType and followId.
   */
  int fireSound,followType,followId;

  /**
   * salvosLeft counts the salvos still to launch, salvoSize is the number of ships per salvo, and
   * salvoType is the deftype handed to each launched ship's setupType.
   */
  int salvoTimer,salvoDelay,salvoDelayJitter,salvoSize,salvosLeft,salvoType;

  /**
   * An explosionRate of 0 turns off the periodic bursts in update.
   */
  int explosionRate,explosionTimer;

  boolean inFormation,kamikaze,armed;

  int kamikazeTimer,kamikazeType;

  /**
   * Scratch results of findTarget/scanTargets: the best candidate so far and its score, where a
   * lower score wins.
   */
  gameactor target;

  float targetDistance;

  /**
   * Used as survivalTime for candidates with no measured threat, so they score far higher, and are
   * picked later, than threatening candidates with a similar timeToKill.
   */
  float defaultRatio=100000;

  spaceship(gameapp game) {
    super(game);
  }

  /**
   * Resets a ship taken from a pool so nothing from its previous use carries over; kind 8 is
   * passed to setup, which is the kind scanTargets treats as a spaceship. It must run before
   * setWeapon, because setWeapon reads team.
   */
  protected final void init(gameimagelist images,int tier,int id,int team,int points,int size,int hits,int layer,boolean centered,int lifetime) {

    super.setup(images,8,size,hits,layer,centered);

    this.tier=tier;
    this.id=id;
    this.team=team;
    this.lifetime=lifetime;

    // Zeroed here; launch supplies the real start position later, as in launchSalvo.
    x=y=vx=vy=0;

    // A weaponTime of 0 leaves the ship unable to fire until setWeapon is called, and a salvosLeft
    // of 0 means no salvos until setSalvo.
    fireCooldown=fireCooldownBase=fireJitter=weaponTime=shotCount=0;
    explosionRate=0;
      followType=followId=0;
      salvoTimer=salvoDelay=salvoDelayJitter=salvoSize=salvosLeft=salvoType=0;
    // The points argument sets pointValue; it becomes 0 when destroyed by a ship.
    pointValue=points;
    kamikaze=inFormation=false;

  }

  /**
   * Maps a deftype to images, tier, points, size, hits and layer via init, then adds either a
   * weapon or a salvo launcher; an unknown deftype changes nothing. Types 201 and up award 0
   * points, and 201, 202, 210 and 211 get no weapon. setWeapon's numbers are cooldown base,
   * jitter, time, weapon type, power and speed, so type 111 fires every 30 to 59 frames.
   */
  final void setupType(int deftype,int team) {
    switch(deftype) {
      case 100:
        init(((spacegame)game).saucerFrames,1,deftype,team,100,40,40,0,false,0);
        setWeapon(((spacegame)game).puffFrames,((spacegame)game).fireSoundAlt,50,40,100,1,30,5);
        break;
      case 101:
        init(((spacegame)game).droneFrames,1,deftype,team,50,40,50,0,false,0);
        setWeapon(((spacegame)game).puffFrames,((spacegame)game).fireSoundAlt,50,40,100,1,30,5);
        break;
      case 102:
        init(((spacegame)game).probeFrames,1,deftype,team,150,40,50,0,false,0);
        setWeapon(((spacegame)game).puffFrames,((spacegame)game).fireSoundAlt,50,40,100,1,30,5);
        break;
      case 103:
        init(((spacegame)game).bugFrames,1,deftype,team,50,40,50,0,false,0);
        setWeapon(((spacegame)game).puffFrames,((spacegame)game).fireSoundAlt,50,40,100,1,30,5);
        break;
      case 104:
        init(((spacegame)game).wingFrames,1,deftype,team,100,40,50,0,false,0);
        setWeapon(((spacegame)game).puffFrames,((spacegame)game).fireSoundAlt,50,40,100,1,30,5);
        break;
      case 105:
        init(((spacegame)game).hullFrames,1,deftype,team,200,50,50,30,false,0);
        setWeapon(((spacegame)game).puffFrames,((spacegame)game).fireSoundAlt,50,40,100,1,30,5);
        break;
      case 106:
        init(((spacegame)game).coreFrames,1,deftype,team,200,40,50,40,false,0);
        setWeapon(((spacegame)game).puffFrames,((spacegame)game).fireSoundAlt,50,40,100,1,30,5);
        break;
      case 107:
        init(((spacegame)game).haloFrames,1,deftype,team,150,40,35,0,false,0);
        setWeapon(((spacegame)game).puffFrames,((spacegame)game).fireSoundAlt,50,40,100,1,30,5);
        break;
      case 110:
        // Four salvos of one type-103 ship each: the first comes 40 frames after setup, then one
        // every 25 to 39 frames.
        init(((spacegame)game).gateFrames,2,deftype,team,300,40,200,0,false,0);
        setSalvo(25,15,1,4,103);
        break;
      case 111:
        init(((spacegame)game).dockFrames,2,deftype,team,300,40,30,70,false,0);
        setWeapon(((spacegame)game).puffFrames,((spacegame)game).fireSoundAlt,30,30,100,1,30,5);
        break;
      case 112:
        init(((spacegame)game).orbFrames,2,deftype,team,250,40,50,0,false,0);
        setWeapon(((spacegame)game).puffFrames,((spacegame)game).fireSoundAlt,50,40,100,1,30,5);
        break;
      case 113:
        init(((spacegame)game).pylonFrames,2,deftype,team,250,40,50,0,false,0);
        setWeapon(null,((spacegame)game).fireSoundAlt,50,40,100,5,30,5);
        break;
      case 114:
        init(((spacegame)game).ringFrames,2,deftype,team,350,40,30,90,false,0);
        setWeapon(null,((spacegame)game).fireSoundAlt,25,20,100,5,30,5);
        break;
      case 115:
        init(((spacegame)game).crystalFrames,2,deftype,team,300,60,25,70,false,0);
        setWeapon(((spacegame)game).bitFrames,((spacegame)game).fireSoundExtra,40,20,100,4,50,7);
        break;
      case 120:
        init(((spacegame)game).ventFrames,3,deftype,team,500,40,70,110,false,0);
        setWeapon(null,((spacegame)game).fireSoundAlt,30,10,100,5,40,5);
        break;
      case 121:
        init(((spacegame)game).nodeFrames,3,deftype,team,500,40,60,100,false,0);
        setWeapon(((spacegame)game).bitFrames,((spacegame)game).fireSoundExtra,40,20,100,4,50,7);
        break;
      case 122:
        // The only tier-4 type: 100 salvos of four type-107 ships, spaced 75 to 99 frames apart.
        init(((spacegame)game).wallFrames,4,deftype,team,5000,300,1000,5000,false,0);
        setSalvo(75,25,4,100,107);
        break;
      case 201:
        init(((spacegame)game).cometFrames,2,deftype,team,0,40,40,0,false,0);
        break;
      case 202:
        init(((spacegame)game).asteroidFrames,2,deftype,team,0,40,30,40,false,0);
        break;
      case 203:
        init(((spacegame)game).shardFrames,2,deftype,team,0,40,50,0,false,0);
        setWeapon(((spacegame)game).pelletFrames,((spacegame)game).fireSoundAlt,50,40,100,2,30,7);
        break;
      case 204:
        init(((spacegame)game).plumeFrames,2,deftype,team,0,40,40,40,false,0);
        setWeapon(null,((spacegame)game).fireSoundAlt,50,30,100,5,25,5);
        break;
      case 205:
        init(((spacegame)game).rotorFrames,2,deftype,team,0,40,60,40,false,0);
        setWeapon(((spacegame)game).chunkFrames,((spacegame)game).fireSoundExtra,50,40,100,4,30,7);
        break;
      case 210:
        init(((spacegame)game).vortexFrames,2,deftype,team,0,40,150,0,false,0);
        break;
      case 211:
        init(((spacegame)game).canopyFrames,2,deftype,team,0,50,70,250,false,0);
        break;
      case 212:
        init(((spacegame)game).beaconFrames,2,deftype,team,0,50,60,80,false,0);
        setWeapon(null,((spacegame)game).fireSoundAlt,45,35,100,5,30,5);
        break;
      case 213:
        init(((spacegame)game).emberFrames,2,deftype,team,0,50,50,90,false,0);
        setWeapon(((spacegame)game).chunkFrames,((spacegame)game).fireSoundExtra,25,20,100,4,30,7);
        break;
      case 220:
        init(((spacegame)game).finFrames,2,deftype,team,0,70,70,150,false,0);
        setWeapon(((spacegame)game).chunkFrames,((spacegame)game).fireSoundExtra,15,25,100,4,50,7);
        break;
      case 221:
        init(((spacegame)game).spikeFrames,2,deftype,team,0,80,80,200,false,0);
        setWeapon(null,((spacegame)game).fireSoundAlt,20,30,100,5,40,5);
        break;
    }

  }

  /**
   * Per frame, in this order: periodic bursts, the base update, kamikaze handling, choosing a
   * wander goal, firing, then salvos.
   */
  final void update() {

    int burstSpeed;
    float wx,wy;
    explosion burst;
    gameimagelist burstFrames=null;

    // do any animations
    frame=imageList.images[frameIndex%imageList.count];
    if(explosionRate>0) {
      explosionTimer--;
      if(explosionTimer<=0) {
        // With explosionRate 19 the next burst comes 10 to 28 frames later; tier 4 halves that to
        // 5 to 14 and uses the faster burst speed.
        explosionTimer=10+(int)(Math.random()*explosionRate);
        burstSpeed=7;
        if(tier==4) {
          explosionTimer=explosionTimer/2;
          burstSpeed=10;
        }
        // Math.random()*3 truncates to 0, 1 or 2, so each case picks one of the three frame lists
        // with equal chance.
        switch((int)(Math.random()*3)) {
          case 0:burstFrames=((spacegame)game).missileFrames;break;
          case 1:burstFrames=((spacegame)game).torpedoFrames;break;
          case 2:burstFrames=((spacegame)game).rocketFrames;break;
        }
        burst=(explosion)((spacegame)game).bigExplosionList.acquire();
        // Nothing is spawned when the pool is exhausted. Otherwise the burst lands within a third
        // of the frame size from the centre, moves with the ship and has burstSpeed added to vy.
        if(burst!=null) burst.start(burstFrames,1,x+((float)Math.random()-0.5f)*frame.width*0.66f,
            y+((float)Math.random()-0.5f)*frame.height*0.66f,
            vx,vy+burstSpeed,0,4,0,false);
      }
    }

    super.update();

    // Only mode 5 advances the animation; in other modes the same frame is held.
    if(mode==5) frameIndex++;

    // handle kamikaze behavior
    if(kamikaze) {
      // Once armed, the timer counts to 20. Type 1 then destroys itself silently. Type 2 calls
      // move exactly once at 20 and destroys itself silently after passing below the bottom by
      // half its height. Other types do nothing, and silent destruction skips this class's sound
      // and blast.
      if(armed) {
        kamikazeTimer++;
        if(kamikazeTimer>=20) {
          switch(kamikazeType) {
            case 1:
              destroy(true,null);
              break;
            case 2:
              if(kamikazeTimer==20) move(x,y,vx,vy,0,0.05f);
              else if(y>game.height+frame.floatHalfHeight) destroy(true,null);
              break;
          }
        }
      }
      else {
        // Arms once the chased ship is within 10 pixels on both axes. From then on the timer runs every
        // frame.
        if(Math.abs(chased.x-x)<10 &&
            Math.abs(chased.y-y)<10) armed=true;
      }
    }

    // pick a new random goal once the current one is reached
    switch(team) {
      // Only teams 2 and 3 pick wander goals here, and only once within 15 pixels of the current
      // goal on both axes.
      case 2:
      case 3:
        if(wandering && Math.abs(goalX-x)<15 && Math.abs(goalY-y)<15) {
          // Keeps the goal at least 50 pixels plus half the widest image from each side: with a
          // width of 800 and maxWidthF 60, wx falls between 80 and 720.
          wx=(game.floatWidth-imageList.maxWidthF-100)*(float)Math.random()+imageList.maxWidthF/2f+50;
          // Tier 4 stays in a strip a tenth of the height tall, near the bottom when reserved is 2
          // and near the top otherwise. Other tiers compare y with a fraction of game.width and
          // take a goal in the opposite band, so they swing between low and high.
          if(((spacegame)game).reserved==2) {
            if(tier==4) wy=game.floatHeight*0.9f-imageList.maxHeightF/2f-(float)(Math.random()*(game.floatHeight*0.1f));
            else if(y<game.width*0.6f) wy=game.floatHeight*0.9f-imageList.maxHeightF-
                (float)(Math.random()*(game.floatHeight*0.3f));
            else wy=game.floatHeight*0.15f+imageList.maxHeightF+(float)(Math.random()*(game.floatHeight*0.4f));
          }
          else {
            if(tier==4) wy=game.floatHeight*0.1f+imageList.maxHeightF/2f+(float)(Math.random()*(game.floatHeight*0.1f));
            else if(y<game.width*0.4f) wy=game.floatHeight*0.85f-imageList.maxHeightF-
                (float)(Math.random()*(game.floatHeight*0.4f));
            else wy=game.floatHeight*0.1f+imageList.maxHeightF+(float)(Math.random()*(game.floatHeight*0.3f));
          }
          goalX=wx;
          goalY=wy;
          waitTimer=0;
          // Gives waitDuration a value from 20 to 99.
          waitDuration=(int)(Math.random()*80+20);
        }
        break;
    }

    // fire weapon when the cooldown has run out and the ship is on screen
    if(weaponTime>0) {
      // The cooldown runs down even off screen, so a ship may fire as soon as its whole frame is
      // inside the screen.
      fireCooldown--;
      if(fireCooldown<=0 && x>frame.floatHalfWidth &&
          x<game.floatWidth-frame.floatHalfWidth &&
          y>frame.floatHalfHeight &&
          y<game.floatHeight-frame.floatHalfHeight) {
        // shotCount and the reload below advance even when firing is disabled, so shot timing
        // continues unchanged.
        if(((spacegame)game).firingEnabled) fireWeapon();
        shotCount++;
        // With base 50 and jitter 40 the next shot comes 50 to 89 frames later.
        fireCooldown=(int)(Math.random()*fireJitter)+fireCooldownBase;
      }
    }

    // handle multiple salvos
    if(salvosLeft>0) {
      salvoTimer--;
      if(salvoTimer<=0 && x>frame.floatHalfWidth &&
          x<game.floatWidth-frame.floatHalfWidth &&
          y>frame.floatHalfHeight &&
          y<game.floatHeight-frame.floatHalfHeight) {
        if(((spacegame)game).firingEnabled) launchSalvo(salvoType,salvoSize);
        salvosLeft--;
        // After the last salvo the timer is left as it is, since salvosLeft at 0 stops this block.
        if(salvosLeft>0) salvoTimer=(int)(Math.random()*salvoDelayJitter)+salvoDelay;
      }
    }

  }

  /**
   * Stores the weapon stats and sets the delay before the first shot. Team 2 waits 25 plus a tenth
   * of base plus jitter, so 50 and 40 give 34 frames. Team 1 waits 30. Any other team keeps the 0
   * left by init and fires as soon as it is on screen.
   */
  final void setWeapon(gameimagelist images,int sound,int cooldownBase,int cooldownJitter,int time,int type,
      int power,float speed) {

    weaponImages=images;
    fireSound=sound;
    fireCooldownBase=cooldownBase;
    fireJitter=cooldownJitter;
    // delay before the first shot depends on the team
    if(team==2) {
      fireCooldown=25+(cooldownBase+cooldownJitter)/10;
    }
    else if(team==1) fireCooldown=30;
    weaponTime=time;
    shotCount=0;
    weaponType=type;
    weaponPower=power;
    weaponSpeed=speed;

  }

  /**
   * Fires only when a target is found and a shot can be taken from the team's pool; team 2 draws
   * from playerShotList and team 1 from enemyShotList, and any other team never fires. The sound
   * plays only when a shot is actually made.
   */
  final void fireWeapon() {

    weaponfire shot=null;
    gameactor aim=findTarget();

    if(aim==null) return;

    if(team==2) shot=(weaponfire)((spacegame)game).playerShotList.acquire();
    else if(team==1) shot=(weaponfire)((spacegame)game).enemyShotList.acquire();

    if(shot!=null) {
      shot.aimAt(weaponImages,this,aim,weaponType,team,weaponPower,weaponSpeed);
      ((spacegame)game).soundList.play(fireSound,true,false);
    }

  }

  protected final void setFollowTarget(int type,int id) {

    followType=type;
    followId=id;

  }

  /**
   * Team 2 scans playerShipList, and team 1 scans enemy ships and then meteors. Both scans share
   * target and targetDistance, so the lowest score across the two lists wins. Any other team gets
   * null.
   */
  protected final gameactor findTarget() {

    target=null;

    if(team==2) {
      scanTargets(((spacegame)game).playerShipList);
    }
    else if(team==1) {
      scanTargets(((spacegame)game).enemyShipList);
      scanTargets(((spacegame)game).meteorList);
    }

    return target;

  }

  // NOTE: picks the visible actor with the lowest weighted score; a designated
  // follow target always takes priority

  protected final void scanTargets(gameactorlist list) {

    gameactor candidate;
    meteor met;
    spaceship ship;
    int meteorHalfWidth,count;
    float factor,frames,timeToKill,threatRate,damageRate,survivalTime,score,predictedX;

    // shooting ratio of this ship
    damageRate=weaponPower/(fireCooldownBase+0.5f*fireJitter);

    count=list.size();
    for(int i=0;i<count;i++) {

      candidate = list.get(i);

      // Candidates count only when alive, on screen, and with their centre inside the game area.
      if(candidate.alive && candidate.onScreen &&
         !(candidate.x<0) && !(candidate.x>game.floatWidth) && !(candidate.y<0) && !(candidate.y>game.floatHeight)) {

        // the designated follow target is chosen at once
        if(followType!=0 && candidate.kind==followType && candidate.id==followId) {
          target=candidate;
          // A later candidate still replaces it if it scores below 0.001 or also matches the
          // follow ids.
          targetDistance=0.001f;
        }
        else {
          // first check for basic collision
          factor=candidate.getHitFactor(6,weaponType,0);
          // A hit factor of 0 means our weapon type cannot hurt this candidate, so it is never
          // chosen.
          if(factor!=0) {
            // Estimated time to destroy this candidate: its size over our damage rate against it.
            // With power 30, cooldown base 50, jitter 40 and a hit factor of 1: damageRate = 30/70
            // ≈ 0.43, so a candidate with halfWidth+halfHeight 40 gets timeToKill ≈ 93.
            timeToKill=(candidate.halfWidth+candidate.halfHeight)/(damageRate*factor);
            threatRate=0;
            if(candidate.kind==8) {
              ship=(spaceship)candidate;
              // Only an armed ship adds a threat: its power times how much its weapon hurts us,
              // over its average cooldown.
              if(ship.weaponTime>0) {
                factor=getHitFactor(6,ship.weaponType,0);
                threatRate=ship.weaponPower*factor/(ship.fireCooldownBase+0.5f*ship.fireJitter);
              }
            }
            // if meteor; check for falling close enough
            else if(candidate.kind==7) {
              met=(meteor)candidate;
              if(met.vy!=0) {
                // Frames until the meteor reaches our height; for example, y 400, meteor y 100 and
                // vy 10 give 30 frames, which counts. A meteor moving away gives a negative count
                // and is excluded.
                frames=(met.y-y)/met.vy;
                // must be between 7 and 50 frames away to count
                if(frames>7 && frames<50) {
                  predictedX=met.x+met.vx*frames;
                  // tier 4 meteors use their size as collision width
                  if(met.tier==4) meteorHalfWidth=met.size/2;
                  else meteorHalfWidth=met.imageList.maxWidth/2;
                  // predicted meteor position overlaps this ship
                  if(rightX<predictedX+meteorHalfWidth &&
                      leftX>predictedX-meteorHalfWidth) threatRate=met.size*getHitFactor(7,met.tier,
                      met.id);
                }
              }
            }

            // Higher threat means shorter survival and a lower score, so dangerous candidates are
            // preferred: halfWidth+halfHeight 40 against a threat of 0.5 gives 80.
            if(threatRate>0) survivalTime=(halfWidth+halfHeight)/threatRate;
            // otherwise use the default ratio
            else survivalTime=defaultRatio;

            // survivalTime is 0 only when our halfWidth+halfHeight is 0, and then nothing is
            // chosen.
            if(survivalTime!=0) {
              if(team==2) {
                // Team 2 multiplies by 0.75 to 2.25, which is far noisier than the 0.75 to 1.25
                // for the others. With survivalTime 80 and timeToKill 93 the base score is 7440.
                score=survivalTime*timeToKill*((float)Math.random()*1.5f+0.75f);
              }
              else {
                score=survivalTime*timeToKill*((float)Math.random()*0.5f+0.75f);
              }
              if(target==null || score<targetDistance) {
                target=candidate;
                targetDistance=score;
              }
            }
          }
        }
      }
    }
  }

  /**
   * The first salvo waits 40 frames; later ones wait delay plus up to jitter. count salvos are
   * launched, each of size ships.
   */
  final void setSalvo(int delay,int jitter,int size,int count,int type) {
    salvoTimer=40;
    salvoDelay=delay;
    salvoDelayJitter=jitter;
    salvoSize=size;
    salvosLeft=count;
    salvoType=type;
  }

  /**
   * Every ship in a salvo starts a quarter frame below this ship's centre and heads to one shared
   * random destination. destX lies between 15% and 85% of the width; destY lies between 40% and
   * 80% of the height when reserved is 2, and between 20% and 60% otherwise.
   */
  final void launchSalvo(int optype,int size) {

    spaceship ship=null;
    float startX,startY,destX,destY;

    startX=x;
    startY=y+frame.height/4f;
    destX=(float)Math.random()*(game.floatWidth*0.7f)+game.floatWidth*0.15f;
    if(((spacegame)game).reserved==2) {
      destY=(float)Math.random()*(game.floatHeight*0.4f)+game.height*0.4f;
    }
    else {
      destY=(float)Math.random()*(game.floatHeight*0.4f)+game.height*0.2f;
    }
    for(int i=0;i<size;i++) {
      if(team==2) {
        // Team 2 takes ships from enemyShipList and team 1 from playerShipList; for other teams,
        // or an empty pool, nothing launches.
        ship=(spaceship)((spacegame)game).enemyShipList.acquire();
      }
      else if(team==1) {
        ship=(spaceship)((spacegame)game).playerShipList.acquire();
      }
      if(ship!=null) {
        ship.setupType(optype,team);
        if(optype==107) {
          // Type 107 uses the launch overload that also takes intensity*3 and visible.
          ship.launch(startX,startY,null,destX,destY,6,1,intensity*3,visible);
        }
        else ship.launch(startX,startY,null,destX,destY,5);
        // Successive ships get waitTimer 0, -8, -16 and so on, which staggers them within the
        // salvo.
        ship.waitTimer=-i*8;
      }
    }

  }

  /**
   * Resets the kamikaze state before launching toward other; arming then waits until the chased
   * ship is within 10 pixels, as checked in update.
   */
  final void startKamikaze(spaceship other,int type,float speed) {

    kamikaze=true;
    kamikazeType=type;
    kamikazeTimer=0;
    armed=false;

    launch(x,y,other,0,0,speed);

  }

  final void destroy(boolean silent,gameactor other) {

    gameimagelist frames=null;
    gamecolorlist palette=null;
    explosion blast;
    int bursts=0;

    // Checked before super.destroy so a ship destroyed by another ship resets pointValue first.
    if(other!=null && other.kind==8) pointValue=0;

    super.destroy(silent,other);

    // Tiers 1 and 2 differ only in sound, while tiers 3 and 4 pick the sound by team. Team 2 uses
    // debris frames with the yellow palette and team 1 blast frames with gray, and tier 4 adds
    // five bursts.
    if(!silent) {
      switch(tier) {
        case 1:
          ((spacegame)game).soundList.play(((spacegame)game).smallBlastSound1,true,false);
          if(team==2) {
            frames=((spacegame)game).debrisFrames;
            palette=((spacegame)game).yellowPalette;
          }
          else if(team==1) {
            frames=((spacegame)game).blastFrames;
            palette=((spacegame)game).grayPalette;
          }
          break;
        case 2:
          ((spacegame)game).soundList.play(((spacegame)game).mediumBlastSound,true,false);
          if(team==2) {
            frames=((spacegame)game).debrisFrames;
            palette=((spacegame)game).yellowPalette;
          }
          else if(team==1) {
            frames=((spacegame)game).blastFrames;
            palette=((spacegame)game).grayPalette;
          }
          break;
        case 3:
          if(team==2) {
            ((spacegame)game).soundList.play(((spacegame)game).largeBlastSound1,true,false);
            frames=((spacegame)game).debrisFrames;
            palette=((spacegame)game).yellowPalette;
          }
          else if(team==1) {
            ((spacegame)game).soundList.play(((spacegame)game).largeBlastSound2,true,false);
            frames=((spacegame)game).blastFrames;
            palette=((spacegame)game).grayPalette;
          }
          break;
        case 4:
          bursts=5;
          if(team==2) {
            ((spacegame)game).soundList.play(((spacegame)game).largeBlastSound1,true,false);
            frames=((spacegame)game).debrisFrames;
            palette=((spacegame)game).yellowPalette;
          }
          else if(team==1) {
            ((spacegame)game).soundList.play(((spacegame)game).largeBlastSound2,true,false);
            frames=((spacegame)game).blastFrames;
            palette=((spacegame)game).grayPalette;
          }
          break;
      }
      blast=(explosion)((spacegame)game).explosionList.acquire();
      if(blast!=null) {
        blast.start(frames,3,x,y,vx,vy,1,2,this.size+this.halfWidth,false);
        if(palette!=null) blast.setPalette(palette);
      }
      for(int i=0;i<bursts;i++) {
        blast=(explosion)((spacegame)game).bigExplosionList.acquire();
        if(blast!=null) {
          // Each extra burst lands at a random point inside the frame and gets waitTimer 0 to -29
          // so the bursts do not all start together.
          blast.start(frames,3,x+((float)Math.random()*frame.width-frame.floatHalfWidth),
                 y+((float)Math.random()*frame.height-frame.floatHalfHeight),
                 vx,vy,1,2,300,false);
          blast.waitTimer=(int)(Math.random()*-30);
        }
      }
    }
  }

  // NOTE: tier 4 and type 107 ignore certain kinds of hits

  final float getHitFactor(int byKind,int byTier,int byId) {

    // A tier-1 ship with id 107 ignores kind-6 hits of weapon type 5, which tier 4 does take, so
    // type-5 weapons hit the large ship but not the ships it launches.
    switch(tier) {
      // A tier-4 ship returns 0 for kind 3 and for kind 6 unless the second argument is 5. As a
      // scan candidate it is therefore only targeted when weaponType is 5.
      case 4:
        if(halfWidth>=0 && ((byKind==6 &&
            byTier!=5) ||
            byKind==3)) return 0;
        break;
      case 1:
        if(id==107 && byKind==6 &&
            byTier==5) return 0;
        break;
    }
    return super.getHitFactor(byKind,byTier,byId);

  }

  final void setExplosionRate(int opflag,int value) {

    // Bursts are on only when opflag is positive and duration is nonzero; otherwise explosionRate
    // 0 stops them. The base setExplosionRate runs in both cases.
    if(opflag>0 && duration>0) {
      // explosion rate follows the sine of halfHeight/duration
      explosionRate=5+(int)(Math.sin(((float)halfHeight)/duration*Math.PI/2)*20);
      // A timer of 0 makes update start a burst on its very next call, since it decrements before
      // checking.
      explosionTimer=0;
    }
    else explosionRate=0;

    super.setExplosionRate(opflag,value);

  }

}
